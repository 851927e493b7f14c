/*
 * Aggregates one genset's sub-objects, each taken from its own JSON key: readings, fuel, GPS,
 * health, id and status. Any key missing from the JSON leaves its field null, and since the
 * getters apply no defaults, a caller must null-check the container before reading into it, even
 * though Data's own getters default to 0.0. Reached from GensetHealth through Result.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genset {

    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("fuel_info")
    @Expose
    public FuelInfo fuelInfo;
    @SerializedName("gps_info")
    @Expose
    public GpsInfo gpsInfo;
    @SerializedName("health_info")
    @Expose
    public HealthInfo healthInfo;
    @SerializedName("id")
    @Expose
    public String id;
    /**
     * This is the Status type with a state and last_update, not the Status_ code holder used by
     * GensetHealth.
     */
    @SerializedName("status")
    @Expose
    public Status status;

    public Data getData() {
        return data;
    }

    public FuelInfo getFuelInfo() {
        return fuelInfo;
    }

    public GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public HealthInfo getHealthInfo() {
        return healthInfo;
    }

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFuelInfo(FuelInfo fuelInfo) {
        this.fuelInfo = fuelInfo;
    }

    public void setGpsInfo(GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public void setHealthInfo(HealthInfo healthInfo) {
        this.healthInfo = healthInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}

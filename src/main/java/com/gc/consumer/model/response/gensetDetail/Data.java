/*
 * Holds the numeric readings of a genset as Gson maps them from snake_case JSON keys. Every field
 * is a boxed Double, so a key missing from the JSON leaves it null. The getters replace null with
 * 0.0, while the setters store whatever they are given, null included.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("days_to_service")
    @Expose
    public Double daysToService;
    @SerializedName("engine_temperature")
    @Expose
    public Double engineTemperature;
    @SerializedName("fuel_efficiency")
    @Expose
    public Double fuelEfficiency;
    /**
     * Held as a Double like every other reading here, so any integer conversion is left to the
     * caller.
     */
    @SerializedName("timestamp")
    @Expose
    public Double timestamp;
    @SerializedName("total_energy_generated")
    @Expose
    public Double totalEnergyGenerated;
    @SerializedName("total_engine_run_hours")
    @Expose
    public Double totalEngineRunHours;
    @SerializedName("total_fuel_consumed")
    @Expose
    public Double totalFuelConsumed;
    @SerializedName("total_power_output")
    @Expose
    public Double totalPowerOutput;

    /**
     * Returns 0.0 for a missing value, so callers cannot tell "absent" from a real zero; for
     * example, JSON without "days_to_service" yields 0.0 here but null from the public field. The
     * other getters follow the same pattern.
     */
    public Double getDaysToService() {
        return daysToService == null ? Double.valueOf(0.0) : daysToService;
    }

    public Double getEngineTemperature() {
        return engineTemperature == null ? Double.valueOf(0.0) : engineTemperature;
    }

    public Double getFuelEfficiency() {
        return fuelEfficiency == null ? Double.valueOf(0.0) : fuelEfficiency;
    }

    public Double getTimestamp() {
        return timestamp == null ? Double.valueOf(0.0) : timestamp;
    }

    public Double getTotalEnergyGenerated() {
        return totalEnergyGenerated == null ? Double.valueOf(0.0) : totalEnergyGenerated;
    }

    public Double getTotalEngineRunHours() {
        return totalEngineRunHours == null ? Double.valueOf(0.0) : totalEngineRunHours;
    }

    public Double getTotalFuelConsumed() {
        return totalFuelConsumed == null ? Double.valueOf(0.0) : totalFuelConsumed;
    }

    public Double getTotalPowerOutput() {
        return totalPowerOutput == null ? Double.valueOf(0.0) : totalPowerOutput;
    }

    /**
     * Accepts null, which the getter will later report as 0.0.
     */
    public void setDaysToService(Double daysToService) {
        this.daysToService = daysToService;
    }

    public void setEngineTemperature(Double engineTemperature) {
        this.engineTemperature = engineTemperature;
    }

    public void setFuelEfficiency(Double fuelEfficiency) {
        this.fuelEfficiency = fuelEfficiency;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalEnergyGenerated(Double totalEnergyGenerated) {
        this.totalEnergyGenerated = totalEnergyGenerated;
    }

    public void setTotalEngineRunHours(Double totalEngineRunHours) {
        this.totalEngineRunHours = totalEngineRunHours;
    }

    public void setTotalFuelConsumed(Double totalFuelConsumed) {
        this.totalFuelConsumed = totalFuelConsumed;
    }

    public void setTotalPowerOutput(Double totalPowerOutput) {
        this.totalPowerOutput = totalPowerOutput;
    }
}

/*
 * Maps the "fuel_info" JSON object into a fuel level and the time of its last update. Unlike Data,
 * the getters return the stored Doubles unchanged, so either may be null when the key is absent.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuelInfo {

    @SerializedName("last_update")
    @Expose
    public Double lastUpdate;
    @SerializedName("level")
    @Expose
    public Double level;

    /**
     * May return null; unboxing it straight into a double throws NullPointerException.
     */
    public Double getLastUpdate() {
        return lastUpdate;
    }

    public Double getLevel() {
        return level;
    }

    public void setLastUpdate(Double lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLevel(Double level) {
        this.level = level;
    }

}

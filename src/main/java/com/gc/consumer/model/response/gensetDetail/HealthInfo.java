/*
 * Maps the "health_info" JSON object. Only lastUpdate is defaulted to 0.0 when absent; hasCodes is
 * returned as stored.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthInfo {

    @SerializedName("has_codes")
    @Expose
    public Boolean hasCodes;
    @SerializedName("last_update")
    @Expose
    public Double lastUpdate;

    /**
     * Can be null; using it directly in a boolean condition auto-unboxes and throws
     * NullPointerException.
     */
    public Boolean getHasCodes() {
        return hasCodes;
    }

    public Double getLastUpdate() {
        return lastUpdate == null ? Double.valueOf(0.0) : lastUpdate;
    }

    public void setHasCodes(Boolean hasCodes) {
        this.hasCodes = hasCodes;
    }

    public void setLastUpdate(Double lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

}

/*
 * Maps a genset's "status" object into a state String and its last-update time. Both getters
 * return raw values, so either may be null.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("last_update")
    @Expose
    public Double lastUpdate;
    @SerializedName("state")
    @Expose
    public String state;

    /**
     * Unlike HealthInfo.getLastUpdate, this one does not default null to 0.0.
     */
    public Double getLastUpdate() {
        return lastUpdate;
    }

    public String getState() {
        return state;
    }

    public void setLastUpdate(Double lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setState(String state) {
        this.state = state;
    }

}

/*
 * Maps the "gps_info" JSON object: fix, hd and timestamp as Doubles, plus a nested Loc object.
 * None of the getters substitute defaults, so each can return null when its key is missing. A
 * caller converting fix or timestamp to a primitive must null-check first.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GpsInfo {

    @SerializedName("fix")
    @Expose
    public Double fix;
    @SerializedName("hd")
    @Expose
    public Double hd;
    @SerializedName("loc")
    @Expose
    public Loc loc;
    @SerializedName("timestamp")
    @Expose
    public Double timestamp;


    public Double getFix() {
        return fix;
    }

    public Double getHd() {
        return hd;
    }

    public Loc getLoc() {
        return loc;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    public void setFix(Double fix) {
        this.fix = fix;
    }

    public void setHd(Double hd) {
        this.hd = hd;
    }

    public void setLoc(Loc loc) {
        this.loc = loc;
    }

    public void setTimestamp(Double timestamp) {
        this.timestamp = timestamp;
    }

}

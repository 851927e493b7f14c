/*
 * Holds the fault-log entries that Gson reads from the "faults" array under result.faultlog.
 */
package com.gc.consumer.model.response.gensetDetail.fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Faultlog {

    @SerializedName("faults")
    @Expose
    public List<Fault> faults = null;

    public List<Fault> getFaults() {
        return faults;
    }

}

package com.gc.consumer.model.response.gensetDetail.fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One fault-log entry with the fault codes added and removed at that point.
 */
public class Fault {

    @SerializedName("added_faults")
    @Expose
    public List<AddedFault> addedFaults = null;
    @SerializedName("removed_faults")
    @Expose
    public List<AddedFault> removedFaults = null;

    public List<AddedFault> getAddedFaults() {
        return addedFaults;
    }

    public List<AddedFault> getRemovedFaults() {
        return removedFaults;
    }

}

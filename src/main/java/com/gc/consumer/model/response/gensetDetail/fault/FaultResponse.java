package com.gc.consumer.model.response.gensetDetail.fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level reply of the fault log: the faults sit under result.faultlog.faults.
 */
public class FaultResponse {

    @SerializedName("result")
    @Expose
    public Result result;

    public Result getResult() {
        return result;
    }

}

/*
 * Top-level response shape: a Result wrapping the Genset, plus a Status_ carrying a numeric code.
 * Parsing one of these gives the path GensetHealth, then Result, then Genset, then its
 * sub-objects.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GensetHealth {

    @SerializedName("result")
    @Expose
    public Result result;
    /**
     * Status_ here, unlike Genset.status, which uses the Status class.
     */
    @SerializedName("status")
    @Expose
    public Status_ status;

    public Result getResult() {
        return result;
    }

    public Status_ getStatus() {
        return status;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(Status_ status) {
        this.status = status;
    }

}

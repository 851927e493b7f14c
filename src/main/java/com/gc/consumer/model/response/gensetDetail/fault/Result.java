package com.gc.consumer.model.response.gensetDetail.fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * getFaultlog is null when "faultlog" is absent.
 */
public class Result {

    @SerializedName("faultlog")
    @Expose
    public Faultlog faultlog;

    public Faultlog getFaultlog() {
        return faultlog;
    }

}

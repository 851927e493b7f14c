package com.gc.consumer.model.response.gensetListDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level reply of the telematics listDetails call: the gensets sit under result.gensets.
 */
public class GensetHealthList {

    @SerializedName("result")
    @Expose
    public Result result;

    public Result getResult() {
        return result;
    }

}

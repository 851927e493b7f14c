/*
 * Wraps the "genset" JSON object so GensetHealth can reach the Genset; the field is null if the
 * key is absent.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("genset")
    @Expose
    public Genset genset;

    public Genset getGenset() {
        return genset;
    }

    public void setGenset(Genset genset) {
        this.genset = genset;
    }

}

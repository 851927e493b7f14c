/*
 * Middle level of the listDetails reply: Gson reads the "gensets" array under "result" into a list
 * of Genset.
 */
package com.gc.consumer.model.response.gensetListDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * getGensets is null when "gensets" is absent.
 */
public class Result {

    @SerializedName("gensets")
    @Expose
    public List<Genset> gensets = null;

    public List<Genset> getGensets() {
        return gensets;
    }

}

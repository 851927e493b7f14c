package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * GPS position of the genset. Kept as text: the health screen puts the values straight into a
 * "geo:" uri. Gson reads JSON numbers into these String fields as they are written.
 */
public class Loc {

    @SerializedName("lat")
    @Expose
    public String lat;
    @SerializedName("lng")
    @Expose
    public String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

}

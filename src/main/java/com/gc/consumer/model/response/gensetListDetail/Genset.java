package com.gc.consumer.model.response.gensetListDetail;

import com.gc.consumer.model.response.gensetDetail.Status;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One genset of the listDetails reply: its serial number, under the same key as the request's
 * gen_serial_number parameter, and its running state, in the same Status shape as the
 * single-genset reading.
 */
public class Genset {

    @SerializedName("gen_serial_number")
    @Expose
    public String gensetSerialNumber;
    @SerializedName("status")
    @Expose
    public Status status;

    public String getGensetSerialNumber() {
        return gensetSerialNumber;
    }

    public Status getStatus() {
        return status;
    }

}

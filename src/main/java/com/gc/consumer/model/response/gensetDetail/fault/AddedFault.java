package com.gc.consumer.model.response.gensetDetail.fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddedFault {

    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Integer rather than int, so a missing severity stays null.
     */
    @SerializedName("severity")
    @Expose
    public Integer severity;
    /**
     * Epoch milliseconds, kept as the text that FaultLogFragment parses with Long.parseLong. A JSON
     * number is read into it as written.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;

    public String getDescription() {
        return description;
    }

    public Integer getSeverity() {
        return severity;
    }

    public String getTimestamp() {
        return timestamp;
    }

}

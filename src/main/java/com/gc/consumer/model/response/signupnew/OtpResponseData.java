package com.gc.consumer.model.response.signupnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of RegistrationGenerateOTP: the usual MessageCode / Message envelope with the OTP in
 * Data.
 */
public class OtpResponseData {

    /**
     * Integer rather than int, so a missing code stays null.
     */
    @SerializedName("MessageCode")
    @Expose
    public Integer messageCode;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Data")
    @Expose
    public Data data;

    public Integer getMessageCode() {
        return messageCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}

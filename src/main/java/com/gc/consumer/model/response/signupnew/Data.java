package com.gc.consumer.model.response.signupnew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The OTP sent to the new user, as text: OTPActivity compares it with what was typed.
 */
public class Data {

    @SerializedName("OTP")
    @Expose
    public String otp;

    public String getOtp() {
        return otp;
    }

}

/*
 * Holds the response-level "code" as a boxed Integer, so it stays null when the JSON omits it.
 */
package com.gc.consumer.model.response.gensetDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status_ {

    @SerializedName("code")
    @Expose
    public Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

}

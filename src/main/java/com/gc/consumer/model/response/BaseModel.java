/*
 * Holds a response envelope: a LoginData payload plus a message text and a numeric code, all
 * public fields with plain getters and setters that add no checks.
 */
package com.gc.consumer.model.response;

public class BaseModel {

    public LoginData Data;
    public String Message;
    public int MessageCode;

    public LoginData getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getMessageCode() {
        return MessageCode;
    }

    public void setData(LoginData data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageCode(int messageCode) {
        MessageCode = messageCode;
    }
}

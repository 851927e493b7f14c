/*
 * Holds an upload response: a GridList of rows plus a message and a numeric code, each reachable
 * both as a public field and through plain getters and setters.
 */
package com.gc.consumer.model.response.excel;

public class ExcelUpload {

    public GridList Data;

    public String Message;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int MessageCode;

    public GridList getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public int getMessageCode() {
        return MessageCode;
    }

    public void setData(GridList data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageCode(int messageCode) {
        MessageCode = messageCode;
    }
}

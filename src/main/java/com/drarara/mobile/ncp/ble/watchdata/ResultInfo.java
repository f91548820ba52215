/*
 * Holds an integer result code and a message, set through the constructor or setters and read back
 * through the getters, with no checks on either value.
 */
package com.drarara.mobile.ncp.ble.watchdata;

public class ResultInfo {

    private int code;
    private String message;

    public ResultInfo(int code, String message) {
        setCode(code);
        setMessage(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

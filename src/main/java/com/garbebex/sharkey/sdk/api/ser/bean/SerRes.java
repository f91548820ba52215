package com.garbebex.sharkey.sdk.api.ser.bean;

/**
 * Result code that the device service answered ("0000" is success); null when the call failed.
 */
public class SerRes {
    private String res;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}

package com.garbebex.sharkey.sdk.api.comm.bean;

/**
 * Result of an SDK call: res is 0 on success and -1 until a call sets it.
 */
public class CmdRes {
    private int res = -1;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}

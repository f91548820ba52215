/*
 * Serializable bean with four fields, a result time kept as text, a device model, a network name
 * and a boolean network status, each exposed through a plain getter and setter with no checks.
 */
package com.belvaza.net;

import java.io.Serializable;

public class ChangeKeyFailLogInfo implements Serializable {
    private String resultTime;

    private String deviceModel;
    private String netWork;
    private boolean netStatus;

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getNetWork() {
        return netWork;
    }

    public String getResultTime() {
        return resultTime;
    }

    public boolean isNetStatus() {
        return netStatus;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetStatus(boolean netStatus) {
        this.netStatus = netStatus;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }
}

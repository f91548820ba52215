/*
 * Serializable holder for the unwrapped data member of the login-device reply. It holds an H5 URL
 * and an on/off flag, which stays false when the member is missing.
 */
package com.belvaza.setting.model;

import java.io.Serializable;

public class GetLoginDeviceReslut implements Serializable{

    private String h5Url;
    private boolean loginDeviceSwitch;

    public String getH5Url() {
        return this.h5Url;
    }

    public boolean isLoginDeviceSwitch() {
        return this.loginDeviceSwitch;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setLoginDeviceSwitch(boolean loginDeviceSwitch) {
        this.loginDeviceSwitch = loginDeviceSwitch;
    }
}

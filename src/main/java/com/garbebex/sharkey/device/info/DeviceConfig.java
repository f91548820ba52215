/*
 * Plain holder for a device's name, address, serial and connected flag, with no logic of its own;
 * connected starts false and every string starts null.
 */
package com.garbebex.sharkey.device.info;

/**
 * @describe 设备信息
 */
public class DeviceConfig {
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备MAC地址
     */
    private String address;
    /**
     * Stored exactly as given; null until set.
     */
    private String serial;
    /**
     * 设备连接状态
     */
    private boolean connected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public boolean isConnected() {
        return connected;
    }

}

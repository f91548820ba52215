/*
 * Callback contract that receives a device and a speed mode; SharkeyBleComm compares device speed
 * modes against these constants.
 */
package com.garbebex.sharkey.ble.transport;

import com.garbebex.sharkey.device.info.BleDevice;

public interface SpeedModeListener {
    public static final int SPEED_SLOW = 1;
    public static final int SPEED_FAST = 2;
    public static final int SPEED_TURBO = 3;

    public void setSpeedMode(int speedMode);

    public void setDevice(BleDevice device);
}

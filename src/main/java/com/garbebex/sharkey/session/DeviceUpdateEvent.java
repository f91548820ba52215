package com.garbebex.sharkey.session;

import com.garbebex.sharkey.device.info.BleDevice;

/**
 * Posted when the handshake has read new version details from the device.
 */
public class DeviceUpdateEvent implements BleEvent {
    private final BleDevice device;

    public DeviceUpdateEvent(BleDevice device) {
        this.device = device;
    }

    public BleDevice getDevice() {
        return device;
    }
}

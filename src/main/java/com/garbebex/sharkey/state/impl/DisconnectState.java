/*
 * Tells the channel to disconnect the device and changes no state.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

public class DisconnectState extends BaseState {

    public DisconnectState() {
    }

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        comm.disconnectDevice();
    }
}

/*
 * Full teardown: stamps DisconnectState, which disconnects the device, then stops transport and
 * clears the channel's device.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

public class ResetState extends BaseState {

    public ResetState() {
    }

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        comm.stampState(new DisconnectState());
        comm.stopTransport();
        comm.clearDevice();
    }
}

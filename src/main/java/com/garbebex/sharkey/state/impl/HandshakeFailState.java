/*
 * Handles a failed handshake. An unpaired device goes to ResetState for full teardown; a paired
 * device only has transport stopped, so its pairing and data are kept.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

public class HandshakeFailState extends BaseState {

    @Override
    public void handle(SharkeyBleComm sharkeyBleComm, BleDevice sharkeyDevice) {
        if(!sharkeyDevice.isPaired()){
            sharkeyBleComm.stampState(new ResetState());
        }else{
            sharkeyBleComm.stopTransport();
        }
    }
}

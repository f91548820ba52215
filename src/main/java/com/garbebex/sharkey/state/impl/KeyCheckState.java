/*
 * Moves to ConnectState unless the channel's current state is a DisconnectState, so a disconnect
 * already in progress is not overridden.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

public class KeyCheckState extends BaseState {
    @Override
    public void handle(SharkeyBleComm sharkeyBleComm, BleDevice sharkeyDevice) {

        if(!(sharkeyBleComm.getState() instanceof DisconnectState)){
            sharkeyBleComm.stampState(new ConnectState());
        }
    }
}

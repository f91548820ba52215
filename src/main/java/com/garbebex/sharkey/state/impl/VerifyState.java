/*
 * Restarts or abandons the link. With Bluetooth on it asks the channel to disconnect; with
 * Bluetooth off it posts DisconnectedEvent directly. A paired device then reconnects through
 * ConnectState, while an unpaired one is reset.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.bus.event.DisconnectedEvent;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifyState extends BaseState {
    private static final Logger LOG = LoggerFactory.getLogger(VerifyState.class.getSimpleName());

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        if(comm.isBluetoothOn()){
            comm.disconnectDevice();
        }else{
            EventBus.getDefault().post(new DisconnectedEvent());
        }
        if(device.isPaired()){
            comm.stampState(new ConnectState());
        }else{
            comm.stampState(new ResetState());
        }
    }
}

/*
 * After a good handshake, an unpaired device only announces HandshakeOkEvent and stays put. A
 * paired device moves straight on to PairState.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.event.session.HandshakeOkEvent;

import de.greenrobot.event.EventBus;

public class HandshakeOkState extends BaseState {

    public HandshakeOkState() {
    }

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        if(!device.isPaired()){
            EventBus.getDefault().post(new HandshakeOkEvent());
        }else{
            comm.stampState(new PairState());
        }
    }
}

/*
 * Reacts to a lost link. DisconnectedEvent is always posted. Unless a DisconnectState is already
 * current, an unpaired device is reset and a paired one only has transport stopped.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.bus.event.DisconnectedEvent;

import de.greenrobot.event.EventBus;

public class ReconnectState  extends  BaseState{
    @Override
    public void handle(SharkeyBleComm sharkeyBleComm, BleDevice sharkeyDevice) {

        EventBus.getDefault().post(new DisconnectedEvent());

        if(!(sharkeyBleComm.getState() instanceof DisconnectState)){
            if(!sharkeyDevice.isPaired()){
                sharkeyBleComm.stampState(new ResetState());
            }else{
                sharkeyBleComm.stopTransport();
            }
        }
    }
}

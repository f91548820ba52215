/*
 * Terminal success state that posts PairOkEvent. When the speed stage is 3 it also posts
 * FastModeRunningEvent, the stage HandshakeState leaves alone when it forces fast speed during
 * updates.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.session.FastModeRunningEvent;
import com.garbebex.sharkey.event.session.PairOkEvent;

import de.greenrobot.event.EventBus;

public class PairOkState extends BaseState{

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        EventBus.getDefault().post(new PairOkEvent());

        //手表所处在极速模式
        if (device.getSpeedState().getStage() == 3){
            EventBus.getDefault().post(new FastModeRunningEvent());
        }
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}

/*
 * Marks firmware-update readiness. It posts OtaReadyEvent and, being terminal, ends the chain;
 * PairState stamps it when the device is updating.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.event.session.OtaReadyEvent;

import de.greenrobot.event.EventBus;

public class OtaState extends BaseState {

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        EventBus.getDefault().post(new OtaReadyEvent());
    }

    @Override
    public boolean isTerminal() {
        return true;
    }
}

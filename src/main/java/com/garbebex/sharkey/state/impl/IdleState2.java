/*
 * Its handle is empty, so the state only marks that ConnectState left an unpaired device waiting,
 * with no automatic next step.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdleState2 extends BaseState {

    private static final Logger LOG = LoggerFactory.getLogger(IdleState2.class.getSimpleName());

    public IdleState2() {
    }

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {

    }
}

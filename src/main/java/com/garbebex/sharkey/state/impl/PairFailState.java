/*
 * Handles a failed pairing the same way HandshakeFailState handles a failed handshake. An unpaired
 * device is reset and a paired one only has transport stopped. A null device is logged and
 * ignored.
 */
package com.garbebex.sharkey.state.impl;

import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairFailState extends BaseState {

    private static final Logger LOG = LoggerFactory.getLogger(PairFailState.class.getSimpleName());

    @Override
    public void handle(SharkeyBleComm comm, BleDevice device) {
        if (device == null) {
            LOG.error("PairFailState sharkeyDevice is null!");
            return;
        }
        if (!device.isPaired()) {
            comm.stampState(new ResetState());
        } else {
            comm.stopTransport();
        }
    }
}

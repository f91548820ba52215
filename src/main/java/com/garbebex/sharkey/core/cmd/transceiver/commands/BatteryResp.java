package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Battery level reply (type 0x14); the payload is kept as sent.
 */
public class BatteryResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x14;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

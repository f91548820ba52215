package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Charging state reply (type 0x1B); the payload is kept as sent.
 */
public class ChargeResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x1B;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to a power command (type 0x10); the payload is kept as sent.
 */
public class PowerResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x10;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

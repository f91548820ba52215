package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to a reset (type 0x06); the payload is kept as sent.
 */
public class ResetResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x06;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

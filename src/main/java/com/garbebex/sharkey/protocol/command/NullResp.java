package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Second reply awaited by a receive-only NullCmd (type 0x00).
 */
public class NullResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x00;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

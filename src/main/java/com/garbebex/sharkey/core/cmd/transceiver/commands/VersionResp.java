package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply with the firmware version frame (type 0x05); the payload is kept as sent.
 */
public class VersionResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x05;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to a configuration command (type 0x0C); the payload is kept as sent.
 */
public class ConfigResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x0C;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

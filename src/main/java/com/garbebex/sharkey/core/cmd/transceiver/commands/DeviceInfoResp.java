package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Device information reply (type 0x21); the payload is kept as sent.
 */
public class DeviceInfoResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x21;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

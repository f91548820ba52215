package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to a raw payload command (type 0x02); the payload is kept as sent.
 */
public class RawPayloadResp extends CmdResponse {
    @Override
    public byte getType() {
        return (byte) 0x02;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

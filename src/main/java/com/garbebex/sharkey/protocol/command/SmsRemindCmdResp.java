package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * The wearer's answer to an SMS reminder, sent by the bracelet on its own (type 0x20); the first
 * payload byte is the answer type.
 */
public class SmsRemindCmdResp extends CmdResponse {
    private int respType = -1;

    @Override
    public byte getType() {
        return (byte) 0x20;
    }

    @Override
    public void parse(byte[] payload) {
        if (payload != null && payload.length > 0) {
            respType = payload[0] & 0xFF;
        }
    }

    public int getRespType() {
        return respType;
    }
}

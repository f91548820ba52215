package com.garbebex.sharkey.core.cmd.transceiver.commands;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to a speed-mode change (type 0x57); the first payload byte is the mode now in use.
 */
public class ModeResp extends CmdResponse {
    private int speedMode = -1;

    @Override
    public byte getType() {
        return (byte) 0x57;
    }

    @Override
    public void parse(byte[] payload) {
        if (payload != null && payload.length > 0) {
            speedMode = payload[0] & 0xFF;
        }
    }

    public int getSpeedMode() {
        return speedMode;
    }
}

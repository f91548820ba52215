package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to the pairing commands (type 0x16). For a click pairing the first payload byte 01 means
 * the wearer pressed the key.
 */
public class ModeSwitchResp extends CmdResponse {
    private boolean clicked;

    @Override
    public byte getType() {
        return (byte) 0x16;
    }

    @Override
    public void parse(byte[] payload) {
        clicked = payload != null && payload.length > 0 && payload[0] == 0x01;
    }

    public boolean isClicked() {
        return clicked;
    }
}

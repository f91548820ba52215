package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * Reply to ExpendType4Cmd: a 0x1E frame whose payload starts 7F 04.
 */
public class ExpendType4Resp extends CmdResponse {
    @Override
    public byte getType() {
        return 0x1E;
    }

    @Override
    public void parse(byte[] payload) {
    }
}

/*
 * Sends type 0x77 with the single data byte 0x04 and expects an OtaFinishResp, the class OtaResp
 * also picks for action 0x04.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class OtaFinishCmd extends AbstractCommand<OtaFinishResp> {

    @Override
    public byte getType() {
        return (byte) 0x77;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[1];
        data[0] = 0x04;
        return data;
    }

    @Override
    protected Class<OtaFinishResp> getResponseClass() {
        return OtaFinishResp.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}

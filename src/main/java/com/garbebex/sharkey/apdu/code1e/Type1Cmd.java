/*
 * Sends a two-byte 0x1E request whose first byte is 0x01 ORed with subType and whose second byte
 * stays zero, answered by DataResp.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

/**
 * 1E
 */
public class Type1Cmd extends AbstractCommand<DataResp> {
    public static final byte SUB_TYPE = 0x01;

    private byte value;

    public Type1Cmd(final byte subType) {
        // For example, subType 0x80 gives 0x81, which Code1eResp masks back to 0x01 and maps to
        // DataResp.
        this.value = (byte) (SUB_TYPE | subType);
    }

    @Override
    public byte getType() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[2];
        data[0] = value;

        return data;
    }

    @Override
    protected Class<DataResp> getResponseClass() {
        return DataResp.class;
    }
}

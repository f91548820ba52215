/*
 * Sends a two-byte 0x1E request whose first byte is 0x03 ORed with the given value and whose
 * second byte stays zero, answered by DataResp.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

/**
 * 1E
 */
public class Type3Cmd extends AbstractCommand<DataResp> {
    public static final byte SUB_TYPE = 0x03;

    private byte value;

    public Type3Cmd(final byte val) {
        // For example, val 0x80 gives 0x83, which Code1eResp masks back to 0x03 and maps to
        // DataResp.
        this.value = (byte) (SUB_TYPE | val);
    }

    @Override
    public byte getType() {
        return 0x1E;
    }

    @Override
    public byte[] getData() {
        final byte[] data = new byte[2];
        data[0] = value;

        return data;
    }

    @Override
    protected Class<DataResp> getResponseClass() {
        return DataResp.class;
    }
}

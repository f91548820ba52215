/*
 * Requests the serial number: frame type 0x19 with an empty payload. The reply is decoded as a
 * SerialNumRes, which carries the same type.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

/**
 * Asks for the serial number.
 */
public class SerialNumCmd extends AbstractCommand<SerialNumRes> {
    @Override
    public byte getType() {
        return (byte) 0x19;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    protected Class<SerialNumRes> getResponseClass() {
        return SerialNumRes.class;
    }
}

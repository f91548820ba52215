/*
 * Requests the device version: frame type 0x1A with an empty payload. The reply is decoded as a
 * DeviceVerRes, which carries the same type.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

/**
 * Asks for the device version.
 */
public class DeviceVerCmd extends AbstractCommand<DeviceVerRes> {
    @Override
    public byte getType() {
        return (byte) 0x1A;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    protected Class<DeviceVerRes> getResponseClass() {
        return DeviceVerRes.class;
    }
}

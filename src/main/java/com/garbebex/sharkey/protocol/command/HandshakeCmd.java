package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

/**
 * Opens the session; sent in clear, the reply names the protocol version.
 */
public class HandshakeCmd extends AbstractCommand<HandshakeRes> {
    @Override
    public byte getType() {
        return (byte) 0x0A;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    protected Class<HandshakeRes> getResponseClass() {
        return HandshakeRes.class;
    }
}

package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

/**
 * The secure element's answer to an APDU frame (type 0x08): the payload is the response APDU,
 * data followed by the status word SW1 SW2.
 */
public class ApduResponse extends CmdResponse {
    /** Answer to opening the APDU channel when it worked. */
    public static final String OPEN_CHANNEL_RESPONSE = "9000";

    private byte[] data;

    @Override
    public byte getType() {
        return (byte) 0x08;
    }

    @Override
    public void parse(byte[] payload) {
        this.data = payload;
    }

    public byte[] getBytes() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Serial number reply (type 0x19), as text.
 */
public class SerialNumRes extends CmdResponse {
    private String text = "";

    @Override
    public byte getType() {
        return (byte) 0x19;
    }

    /** ASCII text up to the first 0x00. */
    @Override
    public void parse(byte[] payload) {
        int end = ArrayUtils.indexOf(payload, (byte) 0);
        text = AppContext.bytesToString(end >= 0 ? ArrayUtils.subarray(payload, 0, end) : payload).trim();
    }

    public String getSerialNumber() {
        return text;
    }
}

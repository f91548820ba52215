/*
 * Sends caller-supplied bytes unchanged as a type 2 command and reads the reply as RawPayloadResp.
 */
package com.garbebex.sharkey.protocol.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class RawPayloadCmd extends AbstractCommand<RawPayloadResp> {
	private static final Logger LOG = LoggerFactory.getLogger(RawPayloadCmd.class.getSimpleName());
	private byte[] payload;

	public RawPayloadCmd(byte[] payload) {
		// The array is kept by reference and returned as is by getData, so changing it after
		// construction changes what is sent.
		this.payload = payload;
	}

	@Override
	public byte getType() {
		return (byte) 2;
	}

    @Override
    public byte[] getData() {
        return payload;
    }

    @Override
    protected Class<RawPayloadResp> getResponseClass() {
        return RawPayloadResp.class;
    }
}

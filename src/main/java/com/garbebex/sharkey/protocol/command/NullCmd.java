/*
 * Receive-only command of type 0 that has no payload, turns retries off and refuses serialisation;
 * what arrives for it is parsed as NullResp.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class NullCmd extends AbstractCommand<NullResp> {
	public NullCmd() {
		this.receiveOnly = true;
		retryCount= 0;
	}

	@Override
	public byte getType() {
		return (byte) 0;
	}

	@Override
	public byte[] getData() {
		return null;
	}

	@Override
	protected Class<NullResp> getResponseClass() {
		return NullResp.class;
	}
	
	@Override
	public byte[] toBytes() {	
        throw new UnsupportedOperationException("rawCmd no support!");
	}
}

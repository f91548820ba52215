/*
 * Sends the fixed two-byte payload 127, 1 as command type 30, and ReadInfoResp decodes the 16-bit
 * value in the reply.
 */
package com.garbebex.sharkey.protocol.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class ReadInfoCmd extends AbstractCommand<ReadInfoResp> {
	private static final Logger LOG = LoggerFactory.getLogger(ReadInfoCmd.class.getSimpleName());

	@Override
	public byte getType() {
		return (byte) 30;
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[] { 127,1 };
		return data;
	}

	@Override
	protected Class<ReadInfoResp> getResponseClass() {
		return ReadInfoResp.class;
	}
}

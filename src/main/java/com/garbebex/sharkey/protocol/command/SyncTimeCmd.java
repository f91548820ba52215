/*
 * Sends an int timestamp as the four-byte payload of command type 31, in the reverse of the order
 * HexUtil.intToBytes returns. The reply, SyncTimeResp, reads nothing.
 */
package com.garbebex.sharkey.protocol.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.util.HexUtil;

public class SyncTimeCmd extends AbstractCommand<SyncTimeResp> {
	private static final Logger LOG = LoggerFactory.getLogger(SyncTimeCmd.class.getSimpleName());
	private int timestamp;

	public SyncTimeCmd(int timestamp) {
		this.timestamp= timestamp;
	}

	@Override
	public byte getType() {
		return (byte) 31;
	}

	@Override
	public byte[] getData() {
		byte[] data;
		byte[] dd= HexUtil.intToBytes(timestamp);
		// dd[3] goes first and dd[0] last.
		data= new byte[]{dd[3],dd[2],dd[1],dd[0]};
		return data;
	}

	@Override
	protected Class<SyncTimeResp> getResponseClass() {
		return SyncTimeResp.class;
	}
}

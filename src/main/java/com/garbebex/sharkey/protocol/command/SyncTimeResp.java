/*
 * Reply type 31 matching SyncTimeCmd, and its parse keeps no data from the body.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class SyncTimeResp extends CmdResponse {
	
	public SyncTimeResp() {
	}

	@Override
	public byte getType() {
		return (byte) 31;
	}

	@Override
	public void parse(byte[] data) {
	}
}

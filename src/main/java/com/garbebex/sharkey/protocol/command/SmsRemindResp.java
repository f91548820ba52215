/*
 * Reply type 1 matching SmsRemindCmd, and its parse keeps nothing from the body.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class SmsRemindResp extends CmdResponse {
	@Override
	public byte getType() {
		return (byte) 1;
	}

	@Override
	public void parse(byte[] data) {
	}
}

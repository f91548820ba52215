/*
 * 0x1E response with no content; parse ignores whatever payload it receives.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class NoopResp extends CmdResponse {
	@Override
	public byte getType() {
		return 0x1E;
	}

	@Override
	public void parse(byte[] payload) {

	}
}

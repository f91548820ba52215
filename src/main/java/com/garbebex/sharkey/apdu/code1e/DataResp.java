/*
 * Generic 0x1E response that keeps the whole payload, first type byte included, as its data.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class DataResp extends CmdResponse {
	private byte[] data;

	@Override
	public byte getType() {
		return 0x1E;
	}

	@Override
	public void parse(byte[] payload) {
		this.data = payload;
	}

	public byte[] getData() {
		return data;
	}

}

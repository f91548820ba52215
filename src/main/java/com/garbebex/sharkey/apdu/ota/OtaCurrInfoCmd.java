/*
 * Sends command type 0x77 with the single data byte 0x01 and expects an OtaCurrInfoResp, the class
 * OtaResp also builds for action 0x01.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class OtaCurrInfoCmd extends AbstractCommand<OtaCurrInfoResp> {

	@Override
	public byte getType() {
		return (byte) 0x77;
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[1];
		data[0] = 0x01;
		return data;
	}

	@Override
	protected Class<OtaCurrInfoResp> getResponseClass() {
		return OtaCurrInfoResp.class;
	}

	@Override
	public int getFlags() {
		return 1;
	}
}

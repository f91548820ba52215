/*
 * Builds a 0x1E command carrying a two-byte city code and expects a NoopResp reply.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

import org.apache.commons.lang3.ArrayUtils;

public class CityCodeCmd extends AbstractCommand<NoopResp> {

	// two-byte city code, sent in reversed byte order
	private byte[] cityCode;

	public CityCodeCmd(byte[] cityCode) {
		if (cityCode == null || cityCode.length != 2) {
			throw new IllegalArgumentException("cityCode error!!");
		}
		// Stored by reference, not copied.
		this.cityCode = cityCode;
	}

	@Override
	public byte getType() {
		return 0x1E;
	}

	@Override
	public byte[] getData() {
		// The payload is 7F 00 followed by the code's two bytes swapped, so cityCode {0x12, 0x34}
		// gives 7F 00 34 12.
		byte[] temp = new byte[2];
		temp[0] = 0x7F;
		temp = ArrayUtils.add(temp, cityCode[1]);
		return ArrayUtils.addAll(temp, cityCode[0]);
	}

	@Override
	protected Class<NoopResp> getResponseClass() {
		return NoopResp.class;
	}

}

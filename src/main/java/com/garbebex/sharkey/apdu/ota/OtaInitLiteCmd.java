/*
 * Init variant that reverses all three arrays through its parent's constructor but sends only
 * 0x02, first and second; third is never sent.
 */
package com.garbebex.sharkey.apdu.ota;

import org.apache.commons.lang3.ArrayUtils;

public class OtaInitLiteCmd extends OtaInitCmd {

	/**
	 * Init command that sends only the first two values.
	 */
	public OtaInitLiteCmd(byte[] sessionFlag, byte[] self, byte[] checkTimeout) {
		super(sessionFlag, self, checkTimeout);
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[1];
		data[0] = 0x02;

		data = ArrayUtils.addAll(data, getSessionFlag());
		data = ArrayUtils.addAll(data, self());
		return data;
	}

}

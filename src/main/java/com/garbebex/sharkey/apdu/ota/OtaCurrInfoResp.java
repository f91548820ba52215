/*
 * Reads the reply to sub-command 0x01: the first payload byte is the action, and the bytes after
 * it, cut at the first zero byte, become the currDeviceInfo text.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtaCurrInfoResp extends OtaResp {

	private static final Logger logger = LoggerFactory.getLogger(OtaCurrInfoResp.class
			.getSimpleName());

	private String currDeviceInfo;

	@Override
	public void parse(byte[] payload) {
		
		// Needs at least one payload byte; if only the action byte arrives, currDeviceInfo stays
		// null.
		action = payload[0];

		if (payload.length == 1) {
			logger.warn("No ap or bl info!");
		} else {
			// Example: 01 41 42 00 58 keeps 41 42 and drops everything from the zero on; with no
			// zero, the whole tail is converted.
			byte[] modelBytes = ArrayUtils.subarray(payload, 1, payload.length);
			int index00 = ArrayUtils.indexOf(modelBytes, (byte) 0);
			if (index00 >= 0) {
				modelBytes = ArrayUtils.subarray(modelBytes, 0, index00);
			} else {
				logger.info("currDeviceInfo not end 00!");
			}
			logger.debug("currDeviceInfo raw:{}",HexUtil.bytesToHex(modelBytes));
			currDeviceInfo = AppContext.bytesToString(modelBytes);
			logger.info("ota currDeviceInfo is {}",currDeviceInfo);
		}
	}

	public String getCurrDeviceInfo() {
		return currDeviceInfo;
	}
}

/*
 * Parses the reply to sub-command 0x03: the first byte is the action, and a five-byte payload
 * carries four result bytes in reversed order.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtaDataResp extends OtaResp {
	private static final Logger logger = LoggerFactory.getLogger(OtaDataResp.class
					.getSimpleName());
	private byte[] resultData;

	@Override
	public void parse(byte[] payload) {
		action = payload[0];

		switch (payload.length) {
		case 1:
			logger.warn("No ota data info!");
			break;

		case 5:
			// Example: 03 01 02 03 04 gives resultData 04 03 02 01; any length other than 5 leaves
			// resultData null.
			resultData = ArrayUtils.subarray(payload, 1, 5);
			ArrayUtils.reverse(resultData);
			logger.info("ota data res:{}",HexUtil.bytesToHex(resultData));
			break;

		default:
			break;
		}
	}

	public byte[] getResultData() {
		return resultData;
	}
}

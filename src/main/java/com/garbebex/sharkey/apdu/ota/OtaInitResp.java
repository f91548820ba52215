/*
 * Parses the reply to init sub-command 0x02 by payload length. One byte holds only the action,
 * five bytes add a four-byte result in reversed order, and nine bytes add a result and a four-byte
 * last offset.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtaInitResp extends OtaResp {
	private static final Logger logger = LoggerFactory.getLogger(OtaInitResp.class
					.getSimpleName());
	private byte[] initResult;
	private byte[] lastOffset;

	@Override
	public void parse(byte[] payload) {

		action = payload[0];

		switch (payload.length) {
		case 1:
			logger.warn("No ota init info!");

			break;

		case 5:
			initResult = ArrayUtils.subarray(payload, 1, 5);
			ArrayUtils.reverse(initResult);
			logger.info("init res:{}", HexUtil.bytesToHex(initResult));
			break;

		case 9:
			// Here initResult keeps its received order and only lastOffset is reversed, so 02 01
			// 00 00 00 10 00 00 00 gives result 01 00 00 00 and offset 00 00 00 10.
			initResult = ArrayUtils.subarray(payload, 1, 5);
			logger.info("init res:{}", HexUtil.bytesToHex(initResult));
			lastOffset = ArrayUtils.subarray(payload, 5, 9);
			ArrayUtils.reverse(lastOffset);
			logger.info("ota lastOffset:{}", HexUtil.bytesToHex(lastOffset));
			break;

		default:
			break;
		}
	}

	public byte[] getInitResult() {
		return initResult;
	}

	public byte[] getLastOffset() {
		return lastOffset;
	}
}

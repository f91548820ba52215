/*
 * Turns a 0x1E frame into a concrete response type chosen from the leading payload bytes.
 * parseFrame first lets the superclass decode the frame. It then picks NoopResp, ReadInfoResp,
 * ExpendType4Resp or DataResp and copies the inherited header fields and payload onto that object.
 * Finally it has that object parse the payload itself. An unknown type byte is logged and yields
 * null.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.protocol.command.ReadInfoResp;
import com.garbebex.sharkey.util.HexUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Code1eResp extends CmdResponse {
	public static final byte TYPE_MIN = -128;
	public static final byte TYPE_ZERO = 0x00;
    private static final Logger logger = LoggerFactory.getLogger(Code1eResp.class.getSimpleName());

	@Override
	public byte getType() {
		return 0x1E;
	}

	@Override
	public void parse(byte[] payload) {
	}

	@Override
	public CmdResponse parseFrame(byte[] data) {
		CmdResponse resp = null;
		final CmdResponse tempResp = super.parseFrame(data);
		// A null result, or a frame the superclass did not decode as a Code1eResp, is passed
		// through unchanged.
		if (null == tempResp || !(tempResp instanceof Code1eResp)) {
			return tempResp;
		}

		if (payload == null) {
			logger.info(" Code 0x1E resp is null");
			resp = new NoopResp();

		} else if (payload.length >= 2 && payload[0] == 0x7F) {
			if (payload[1] == 0x00) {
				resp = new NoopResp();
			} else if (payload[1] == 0x01) {
				resp = new ReadInfoResp();
			} else if (payload[1] == 0x04) {
				resp = new ExpendType4Resp();
			} else {
			    logger.error("UNKNOW Code 0x1E expend 0x7F TYPE: {}", HexUtil.byteToHex(payload[1]));
				return resp;
			}

		} else if (payload.length >= 1 && (payload[0] & 0x7F) == 0x01) {
			resp = new DataResp();

		} else if (payload.length >= 1 && (payload[0] & 0x7F) == 0x02) {
			resp = new DataResp();

		} else if (payload.length >= 1 && (payload[0] & 0x7F) == 0x03) {
			resp = new DataResp();

		} else{
		    logger.error("UNKNOW Code 0x1E TYPE: {}", HexUtil.byteToHex(payload[0]));
			return resp;
		}

		resp.setCmdId(cmdId);
		resp.setSubId(subId);
		resp.setStatus(status);
		resp.setExtend(extend);
		resp.setPayload(payload);
		resp.parse(payload);
		return resp;
	}
}

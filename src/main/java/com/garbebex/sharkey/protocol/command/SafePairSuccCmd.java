/*
 * Pairing command of type 22 with flag 1 whose payload is byte 4 followed by check data. It takes
 * a three-byte reply through onData. A reply starting with 4 has its last two bytes stored as a
 * hex string in a PairKeyResult, which getSessionFlag returns. The STATUS constants are
 * four-character strings of the same form that such a key can be compared with.
 */
package com.garbebex.sharkey.protocol.command;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.cmd.transceiver.CmdStatusListener;
import com.garbebex.sharkey.util.HexUtil;

public class SafePairSuccCmd extends AbstractCommand<ModeSwitchResp> implements CmdStatusListener {
	private static final Logger LOG = LoggerFactory.getLogger(SafePairSuccCmd.class.getSimpleName());

	private PairKeyResult result;
	private byte[] checkData;

	/**
	 * Leaves checkData null, and ArrayUtils.addAll then returns a copy of the lead array, so
	 * getData sends only the byte 4.
	 */
	public SafePairSuccCmd() {

	}

	public SafePairSuccCmd(byte[] checkData) {
		// Empty check data is only logged and still stored.
		if (ArrayUtils.isEmpty(checkData))
			LOG.error("checkData empty!");
		this.checkData = checkData;
	}

	private void setResult(PairKeyResult result) {
		this.result = result;
	}

	public PairKeyResult getSessionFlag() {
		return this.result;
	}

	@Override
	public byte getType() {
		return 22;
	}

	@Override
	public void onData(byte[] data) {
		// Replies of any other length or lead byte are ignored and leave the previous result in
		// place.
		if (data.length != 3) {
			LOG.error("SafePairSuccCmd resp data len not 3!");
			return;
		}

		if (data[0] != 4) {
			LOG.info("SafePairSuccCmd resp first data byte must be 04!");
			return;
		}

		LOG.info("safe pair SafePairSuccCmd res");

		result = new PairKeyResult();
		// Bytes 1 and 2 become a four-character hex key. Example: a reply of 4, 0x00, 0x01 gives
		// "0001", equal to STATUS_0001.
		result.setKey(HexUtil.bytesToHex(ArrayUtils.subarray(data, 1, data.length)));

	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[] { 4 };
		return ArrayUtils.addAll(data, checkData);
	}

	@Override
	protected Class<ModeSwitchResp> getResponseClass() {
		return ModeSwitchResp.class;
	}

	public class PairKeyResult {
		public static final String STATUS_0000 = "0000";
		public static final String STATUS_0001 = "0001";
		public static final String STATUS_0002 = "0002";

		private String key;

		private void setKey(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	@Override
	public int getFlags() {
		return 1;
	}
}

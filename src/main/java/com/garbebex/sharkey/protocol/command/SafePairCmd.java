/*
 * Sends a type 22 pairing request with flag 1 whose payload is byte 3 followed by the key. It then
 * takes a two-byte reply through the CmdStatusListener callback onData. A reply of 3 then 1
 * produces a confirmed PairResult, and 3 then 0 an unconfirmed one. A wrong length or lead byte
 * leaves the result as it was, and any other second byte clears it. getSessionFlag returns the
 * result, which is null until a matching reply arrives.
 */
package com.garbebex.sharkey.protocol.command;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.cmd.transceiver.CmdStatusListener;

public class SafePairCmd extends AbstractCommand<ModeSwitchResp> implements CmdStatusListener {
	private static final Logger LOG = LoggerFactory.getLogger(SafePairCmd.class.getSimpleName());

	private PairResult result;
	private byte[] key;

	public SafePairCmd(byte[] key) {
		// A missing key, or one that is not 8 bytes, is only logged. The constructor still stores
		// it, and getData appends whatever it holds.
		if (ArrayUtils.isEmpty(key) || key.length != 8)
			LOG.error("key length must be 8!");
		this.key = key;
		this.timeout = 40000;
		retryCount= 0;
	}

	private void setResult(PairResult result) {
		this.result = result;
	}

	public PairResult getSessionFlag() {
		return this.result;
	}

	@Override
	public byte getType() {
		return 22;
	}
	
	@Override
	public int getFlags() {
		return 1;
	}

	@Override
	public void onData(byte[] data) {
		if (data.length != 2) {
			LOG.error("SafePairCmd resp data len not 2!");
			return;
		}

		if (data[0] != 3) {
			LOG.info("first data byte must be 03!");
			return;
		}

		LOG.info("safe pair user confirm res");

		result = new PairResult();
		// Second byte 0 gives an unconfirmed result and 1 a confirmed one. Any other value sets
		// result back to null, replacing the PairResult just created.
		if (data[1] == (byte) 0) {
			LOG.info("safe pair confirm fail!");
			result.setConfirmed(false);
		} else if (data[1] == 01) {
			LOG.info("safe pair confirm succ!");
			result.setConfirmed(true);
		} else {
			result = null;
		}
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[] { 3 };
		return ArrayUtils.addAll(data, key);
	}

	@Override
	protected Class<ModeSwitchResp> getResponseClass() {
		return ModeSwitchResp.class;
	}

	/**
	 * setConfirmed is private but reachable from the outer class, so only onData sets the outcome.
	 */
	public class PairResult {
		private boolean confirmed;

		private void setConfirmed(boolean confirm) {
			this.confirmed = confirm;
		}

		public boolean isConfirmed() {
			return confirmed;
		}
	}


}

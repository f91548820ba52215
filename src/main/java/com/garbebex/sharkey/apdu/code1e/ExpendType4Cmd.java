/*
 * Builds a 0x1E command whose payload is 7F 04 followed by value as encoded by
 * ByteUtils.intToBytes, answered by ExpendType4Resp.
 */
package com.garbebex.sharkey.apdu.code1e;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.util.ByteUtils;

import org.apache.commons.lang3.ArrayUtils;

public class ExpendType4Cmd extends AbstractCommand<ExpendType4Resp> {

	private int value;

	public ExpendType4Cmd(final int value) {
		this.value = value;
	}

	@Override
	public byte getType() {
		return (byte) 0x1E;
	}

	@Override
	public byte[] getData() {
		final byte[] timestamp = ByteUtils.intToBytes(this.value);
		// ArrayUtils.add on a null array returns a one-element array, so the payload starts as
		// just 7F before 04 and the value bytes are appended.
		return ArrayUtils.addAll(
				ArrayUtils.addAll(ArrayUtils.add((byte[]) null, (byte) 0x7f),
						(byte) 0x04), timestamp);
	}

	@Override
	protected Class<ExpendType4Resp> getResponseClass() {
		return ExpendType4Resp.class;
	}
}

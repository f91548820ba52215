/*
 * Builds the 0x77 init sub-command: the byte 0x02 followed by first, second and third. The
 * constructor reverses all three arrays in place, while the setters store new arrays unchanged.
 * encodeFlags is a static helper that packs two booleans into a flags value. Replies are parsed as
 * OtaInitResp.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;

public class OtaInitCmd extends AbstractCommand<OtaInitResp> {

	private static final int FLAG_ONE = 0x01;
	private static final int FLAG_TWO = 0x02;

	private byte[] first;
	private byte[] second;
	private byte[] third;

	public OtaInitCmd(byte[] first, byte[] second, byte[] third) {
		this.second = second;
		this.first = first;
		this.third = third;

		// all three values are sent in reversed byte order
		ArrayUtils.reverse(this.second);
		ArrayUtils.reverse(this.first);
		ArrayUtils.reverse(this.third);
	}

	/**
	 * At least one argument must be true, or IllegalArgumentException is thrown; retrans sets 0x02
	 * and encrypt sets 0x01, so both true gives 3 before HexUtil.intToBytes encodes it.
	 */
	public static final byte[] encodeFlags(boolean encrypt, boolean retrans) {
		int flags = 0x00;
		if (encrypt || retrans) {
			if (retrans) {
				flags |= FLAG_TWO;
			}
			if (encrypt) {
				flags |= FLAG_ONE;
			}
		} else {
			throw new IllegalArgumentException(
					"arg should be at least one true val!");
		}
		return HexUtil.intToBytes(flags);
	}

	public byte[] getSessionFlag() {
		return first;
	}

	public byte[] self() {
		return second;
	}

	public byte[] checkTimeout() {
		return third;
	}

	@Override
	public byte getType() {
		return (byte) 0x77;
	}

	public void setFirst(byte[] first) {
		this.first = first;
	}

	public void setSecond(byte[] second) {
		this.second = second;
	}

	public void setThird(byte[] third) {
		this.third = third;
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[1];
		data[0] = 0x02;

		data = ArrayUtils.addAll(data, first);
		data = ArrayUtils.addAll(data, second);
		return ArrayUtils.addAll(data, third);
	}

	@Override
	protected Class<OtaInitResp> getResponseClass() {
		return OtaInitResp.class;
	}

	@Override
	public int getFlags() {
		return 1;
	}
}

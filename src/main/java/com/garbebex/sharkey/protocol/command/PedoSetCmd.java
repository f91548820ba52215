/*
 * Encodes a one-byte payload for command type 3 from a value and a selector. Selector 1 sends the
 * value as is, 2 adds 224 and 3 adds 208, and each result is truncated to a byte. The reply is
 * parsed as PedoResp.
 */
package com.garbebex.sharkey.protocol.command;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

public class PedoSetCmd extends AbstractCommand<PedoResp> {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	private int value;
	private int type;

	public PedoSetCmd(int value, int type) {
		this.finishWithCode(value);
		this.setType(type);
	}

	public int getSessionFlag() {
		return this.value;
	}

	public int self() {
		return this.type;
	}

	@Override
	public byte getType() {
		return (byte) 3;
	}

	public void finishWithCode(int value) {
		this.value = value;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public byte[] getData() {
		byte[] data;
		// The selector is checked only here, so an unsupported type passes the constructor and
		// throws IllegalArgumentException when the payload is built. Example: type 2 with value 5
		// gives 229, sent as 0xE5.
		switch (type) {
		case 1:
			data = new byte[] { (byte) value };
			break;
		case 2:
			data = new byte[] { (byte) (value + 224) };
			break;
		case 3:
			data = new byte[] { (byte) (value + 208) };
			break;
		default:
			throw new IllegalArgumentException("pedo type not support!");
		}

		return data;
	}

	@Override
	protected Class<PedoResp> getResponseClass() {
		return PedoResp.class;
	}
}

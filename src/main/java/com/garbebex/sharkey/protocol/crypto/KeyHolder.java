package com.garbebex.sharkey.protocol.crypto;

public abstract class KeyHolder {
	private byte[] key;

	public KeyHolder(byte[] key) {
		this.key = key;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}

	// Packets starting with one of these bytes are passed through unchanged
	byte[] getMarkers() {
		return new byte[] { 22,10,25,26,119,87};
	}

	public byte[] getKey() {
		return this.key;
	}
}

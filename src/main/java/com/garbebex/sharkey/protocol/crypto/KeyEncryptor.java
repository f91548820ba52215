/*
 * Encrypts a packet through CryptoUtil.encryptWith and the held key. If its first byte is one of
 * KeyHolder's marker bytes, the packet is returned as it is.
 */
package com.garbebex.sharkey.protocol.crypto;

public class KeyEncryptor extends KeyHolder implements Encryptor {
	
	public KeyEncryptor(byte[] key) {
		super(key);
	}

	@Override
	public byte[] encryptIfNeeded(byte[] packet) {
		byte[] markers = getMarkers();
		int count = markers.length;
		for (int i = 0; i < count; i++) {
			byte marker = markers[i];
			if (packet[0] == marker) {
				return packet;
			}
		}
		return CryptoUtil.encryptWith(packet, getKey());
	}
}

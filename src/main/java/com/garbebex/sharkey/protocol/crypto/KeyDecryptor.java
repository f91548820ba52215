/*
 * Decrypts a packet through CryptoUtil.decryptWith and the held key. If its first byte is one of
 * KeyHolder's marker bytes, the packet is returned as received.
 */
package com.garbebex.sharkey.protocol.crypto;

public class KeyDecryptor extends KeyHolder implements CmdEncryptor {
	
	public KeyDecryptor(byte[] key) {
		super(key);
	}

	@Override
	public byte[] decryptIfNeeded(byte[] packet) {
		byte[] markers = getMarkers();
		int count = markers.length;

		for (int i = 0; i < count; ++i) {
			byte marker = markers[i];
			if (packet[0] == marker) {
				return packet;
			}
		}

		return CryptoUtil.decryptWith(packet, getKey());
	}
}

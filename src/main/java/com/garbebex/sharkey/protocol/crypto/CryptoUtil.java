/*
 * Holds one shared cipher that initAlgorithm2 picks from a protocol version string. The other
 * methods need that cipher and throw IllegalStateException if none has been picked. encryptWith
 * and decryptWith serve KeyEncryptor and KeyDecryptor. They keep a packet's header as is and run
 * only the body through the cipher.
 */
package com.garbebex.sharkey.protocol.crypto;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CryptoUtil {
	private static final Logger LOG = LoggerFactory.getLogger(CryptoUtil.class.getSimpleName());
	
	public static final String VERSION = "1.76";
	
	private static CipherAlgorithm cipher;

	public static void initAlgorithm2(String protocolVersion) {
		// A blank version logs an error and leaves any earlier cipher in place, which is null if
		// none was ever set.
		if(StringUtils.isBlank(protocolVersion))
			LOG.error("initAlgorithm blProtocolVer is blank!");
		else{
			// AppContext.isVersionAtLeast compares VERSION with the given version: true selects
			// NewProtocolCipher, false RC4Cipher.
			if(com.garbebex.sharkey.util.AppContext.isVersionAtLeast(VERSION, protocolVersion))
				cipher = new NewProtocolCipher();
			else
				cipher = new RC4Cipher();
		}
	}

	public static final byte[] decrypt(byte[] data) {
		if (cipher == null) {
			throw new IllegalStateException("initAlgorithm() first!");
		} else {
			return cipher.decrypt(com.garbebex.sharkey.util.AppContext.toKeyBytes("KEY_SEED_PLACEHOLDER"), data);
		}
	}

	static byte[] decryptWith(byte[] packet, byte[] key) {
		return transform(packet, key, true);
	}

	private static byte[] transform(byte[] packet, byte[] key, boolean decrypt) {
		if (cipher == null) {
			throw new IllegalStateException("initAlgorithm() first!");
		} else {
			byte[] header;
			byte[] body;
			// Packets of five bytes or fewer are returned unchanged. Example: a 10-byte packet
			// with 0xFF at offset 4 keeps 7 header bytes and transforms 3. With any other byte
			// there it keeps 5 and transforms 5.
			if (packet.length > 5) {
				// A 0xFF at offset 4 marks the 7-byte header, otherwise it has 5 bytes
				if (packet[4] == -1) {
					header = ArrayUtils.subarray(packet, 0, 7);
					body = ArrayUtils.subarray(packet, 7, packet.length);
				} else {
					header = ArrayUtils.subarray(packet, 0, 5);
					body = ArrayUtils.subarray(packet, 5, packet.length);
				}

				packet = ArrayUtils.addAll(header,
						decrypt ? cipher.decrypt(body, key) : cipher.encrypt(body, key));
			}

			return packet;
		}
	}

	static byte[] encryptWith(byte[] packet, byte[] key) {
		return transform(packet, key, false);
	}
}

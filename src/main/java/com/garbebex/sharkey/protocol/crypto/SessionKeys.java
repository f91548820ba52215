/*
 * Derives an 8-byte key from a device identifier. The identifier has its first character stripped
 * from both ends, and the key is the first 16 hex characters of Md5Util.md5Hex over the rest. The
 * DeviceInfo.getImei value is tried first, and the BluetoothUtil2 address is used when that yields
 * nothing.
 */
package com.garbebex.sharkey.protocol.crypto;

import com.garbebex.sharkey.util.Md5Util;

import org.apache.commons.lang3.StringUtils;

public class SessionKeys {
	
	public static final byte[] getSessionKey() {
		String keyHex = deriveKey();
		// Null when neither identifier yields a key; otherwise the 16 hex characters convert to 8
		// bytes.
		return StringUtils.isBlank(keyHex) ? null
				: com.garbebex.sharkey.util.HexUtil.hexToBytes(keyHex);
	}

	private static final String deriveFromPrimaryId() {
		String result = null;
		String id = com.garbebex.sharkey.util.DeviceInfo
				.getImei();
		if (!StringUtils.isBlank(id)) {
			// StringUtils.strip removes every leading and trailing occurrence of the first
			// character, so "0012340" becomes "1234". An identifier made of one repeated character
			// strips to empty and gives null.
			String stripped = StringUtils.strip(id,
					String.valueOf(id.charAt(0)));
			if (!StringUtils.isBlank(stripped))
				result = Md5Util
						.md5Hex(stripped).substring(0, 16);
		}

		return result;
	}

	private static final String deriveFromSecondaryId() {
		String result = null;
		String id = com.garbebex.sharkey.util.BluetoothUtil2.getAddress();
		if (!StringUtils.isBlank(id)) {
			// Same stripping and hashing as for the first identifier.
			String stripped = StringUtils.strip(id,
					String.valueOf(id.charAt(0)));
			if (!StringUtils.isBlank(stripped))
				result = Md5Util
						.md5Hex(stripped).substring(0, 16);
		}

		return result;
	}

	private static final String deriveKey() {
		String key = deriveFromPrimaryId();
		return StringUtils.isBlank(key) ? deriveFromSecondaryId()
				: key;
	}
	
}

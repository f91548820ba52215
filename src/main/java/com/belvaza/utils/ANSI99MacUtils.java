package com.belvaza.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文的 DES/3DES 加解密（ECB，PKCS5 填充）：8 字节密钥用 DES，
 * 16 字节密钥按 K1K2K1 用 3DES，24 字节密钥用 3DES。
 */
public final class ANSI99MacUtils {

	private ANSI99MacUtils() {
	}

	public static byte[] tEncryptDES(byte[] key, byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] tDecryptDES(byte[] key, byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] crypt(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
		String algorithm;
		byte[] keyBytes;
		if (key.length >= 24) {
			algorithm = "DESede";
			keyBytes = new byte[24];
			System.arraycopy(key, 0, keyBytes, 0, 24);
		} else if (key.length >= 16) {
			algorithm = "DESede";
			keyBytes = new byte[24];
			System.arraycopy(key, 0, keyBytes, 0, 16);
			System.arraycopy(key, 0, keyBytes, 16, 8);
		} else if (key.length >= 8) {
			algorithm = "DES";
			keyBytes = new byte[8];
			System.arraycopy(key, 0, keyBytes, 0, 8);
		} else {
			throw new GeneralSecurityException("DES key too short: " + key.length);
		}
		Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, algorithm));
		return cipher.doFinal(data);
	}
}

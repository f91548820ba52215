/*
 * RSA-encrypts bytes with a public key given as Base64 X.509 text, using PKCS#1 v1.5 padding.
 */
package net.drarara.pay.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 支付密码加密：用平台公钥（Base64 的 X.509 编码）做 RSA 加密
 */
public class CryptoUtil {

	public static final String CHARSET = "UTF-8";
	/**
	 * With PKCS#1 padding, one block holds at most the key size minus 11 bytes, e.g. 245 bytes for
	 * a 2048-bit key.
	 */
	static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		// All whitespace is removed first, so a key split over several lines still decodes as one
		// Base64 string.
		byte[] keyBytes = Base64Util.decode(publicKey.replaceAll("\\s", ""));
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
		return encryptByPublicKey(data, publicKey);
	}
}

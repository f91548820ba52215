/*
 * Wraps JCA RSA operations: key pair generation, Base64 conversion of encoded keys through
 * Base64FileUtil, signing and verifying, hex parsing, and PKCS#1-padded encryption and decryption.
 * Keys travel between methods either as the Map filled by generateKeyMap and read by the two
 * ToString methods, or as Base64 strings that the sign, verify and long encrypt/decrypt methods
 * rebuild into X.509 (public) or PKCS#8 (private) key specs. The long methods slice data into
 * blocks whose sizes fit the 1024-bit keys that generateKeyPair creates. No method writes a field,
 * so calls keep no state between them.
 */
package com.belvaza.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * 
 * 类描述：钥的存贮，加解密等基础操作
 */
public class RsaUtils {

	/** RSA/ECB/PKCS1Padding */
	public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** RSA */
	public static final String ALGORITHM = "RSA";

	// 签名方式
	public static final String EMPTY = "";

	/** RSAPublicKey */
	private static final String PUBLIC_KEY_MAP_KEY = "RSAPublicKey";

	/** RSAPrivateKey */
	private static final String PRIVATE_KEY_MAP_KEY = "RSAPrivateKey";

	/**
	 * 加密块大小
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	/**
	 * 解密块大小
	 */
	private static final int MAX_DECRYPT_BLOCK = 128;

	/** UTF8 */
	public static final Charset UTF8 = Charset.forName("UTF-8");

	/** 私钥名称 */
	public static String PRIVATE_KEY_FILE_NAME = "private_key.pem";

	/** 公钥名称 */
	public static String PUBLIC_KEY_FILE_NAME = "public_key.pem";

	private static char[] HEX_CHARS = {};

	/**
	 * Builds a new 1024-bit pair from a fresh SecureRandom. That size sets the block limits used
	 * below: a 1024-bit modulus is 128 bytes, and PKCS#1 v1.5 padding takes 11 of them, leaving at
	 * most 117 plaintext bytes per block.
	 */
	public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(ALGORITHM);
		int key_size = 1024;
		keyPairGen.initialize(key_size, new SecureRandom());
		KeyPair keyPair = keyPairGen.generateKeyPair();
		return keyPair;
	}

	/**
	 * Stores the two keys under the private map-key constants. privateKeyToString and
	 * publicKeyToString look keys up by those same constants, so they need a map built here. A map
	 * without the entry makes key.getEncoded() throw NullPointerException.
	 */
	public static Map<String, Object> generateKeyMap() throws Exception {
		KeyPair keyPair = generateKeyPair();

		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

		Map<String, Object> keyMap = new HashMap<String, Object>(2);

		keyMap.put(PUBLIC_KEY_MAP_KEY, publicKey);
		keyMap.put(PRIVATE_KEY_MAP_KEY, privateKey);

		return keyMap;

	}

	// 获取公钥形式
	public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		// Expects Base64 of an X.509 SubjectPublicKeyInfo encoding, which is the form
		// publicKeyToString produces from RSAPublicKey.getEncoded().
		byte[] buffer = Base64FileUtil.decodeBase64(publicKeyStr);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		return keyFactory.generatePublic(keySpec);
	}

	public static String privateKeyToString(Map<String, Object> keyMap)
			throws Exception {
		// getEncoded() of a Java RSA private key is PKCS#8. That is the spec signWithPrivateKey,
		// encryptLongWithPrivateKey and decryptLongWithPrivateKey rebuild from the returned
		// string.
		Key key = (Key) keyMap.get(RsaUtils.PRIVATE_KEY_MAP_KEY);
		String priKey = Base64FileUtil.encodeBase64(key.getEncoded());
		return priKey;
	}

	public static String publicKeyToString(Map<String, Object> keyMap)
			throws Exception {
		// getEncoded() of a Java RSA public key is X.509, matching what loadPublicKey,
		// verifySignature and the public-key long methods decode.
		Key key = (Key) keyMap.get(RsaUtils.PUBLIC_KEY_MAP_KEY);
		String pubKey = Base64FileUtil.encodeBase64(key.getEncoded());
		return pubKey;
	}

	/**
	 * 加签
	 * 
	 * @param datas
	 * @param prikey
	 * @return
	 * @throws Exception
	 */
	public static String signWithPrivateKey(byte[] datas, String prikey)
			throws Exception {
		// The Base64 PKCS#8 key is decoded and parsed again on every call, since nothing is
		// cached.
		byte[] keyBytes = Base64FileUtil.decodeBase64(prikey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RsaUtils.ALGORITHM);
		PrivateKey key = keyFactory.generatePrivate(pkcs8KeySpec);
		// 用私钥对信息生成数字签名
		java.security.Signature signature = java.security.Signature
				.getInstance(EMPTY);
		signature.initSign(key);
		signature.update(datas);
		return Base64FileUtil.encodeBase64(signature.sign());
	}

	/**
	 * 验签
	 * 
	 * @param datas
	 * @param pubkey
	 * @param signStr
	 * @return
	 * @throws Exception
	 */
	public static boolean verifySignature(byte[] datas, String pubkey,
			String signStr) throws Exception {
		// Rebuilds the public key from Base64 X.509 bytes and feeds it the same data that was
		// signed. The Base64 signature is then checked, and a mismatch gives false.
		byte[] keyBytes = Base64FileUtil.decodeBase64(pubkey);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RsaUtils.ALGORITHM);
		PublicKey key = keyFactory.generatePublic(keySpec);
		java.security.Signature signature = java.security.Signature
				.getInstance(EMPTY);
		signature.initVerify(key);
		signature.update(datas);
		byte[] sign = Base64FileUtil.decodeBase64(signStr);
		return signature.verify(sign);
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			hex.append(HEX_CHARS[(bytes[i] & 0xF0) >>> 4]);
			hex.append(HEX_CHARS[bytes[i] & 0x0F]);
		}
		return hex.toString();
	}

	/**
	 * Reads the string two characters at a time as base-16 bytes. Because bytes.length is
	 * str.length() / 2, a trailing odd character is ignored. For example, "0aff" gives {10, -1},
	 * that is {0x0A, (byte) 0xFF}. A non-hex pair throws NumberFormatException.
	 */
	public static final byte[] hexToBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(
					str.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * 
	 * Title:encryptByPublicKey
	 * </p>
	 * 
	 * <p>
	 * Description:公钥加密
	 * </p>
	 * 
	 * @param publicKey
	 *            公钥
	 * @param data
	 *            需要加密的数据
	 * @return
	 */
	public static byte[] encryptByPublicKey(PublicKey publicKey, String data) {
		byte[] resultByte = null;
		try {
			// Encrypts in a single doFinal, so the bytes of data must fit one block (117 bytes
			// with a 1024-bit key). Longer input, like any other failure, is printed and yields
			// null. Use encryptLongWithPublicKey for more.
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			resultByte = cipher.doFinal(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultByte;
	}

	/**
	 * 
	 * Title:decryptByPrivateKey
	 * </p>
	 * 
	 * <p>
	 * Description:私钥解密
	 * </p>
	 * 
	 * @param privateKey
	 *            私钥
	 * @param data
	 *            需要解密的数据
	 * @return
	 */
	public static String decryptByPrivateKey(PrivateKey privateKey, byte[] data) {
		byte[] resultByte = null;
		String result = null;
		try {
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			// Decrypts exactly one ciphertext block and decodes the plaintext as UTF-8. A wrong
			// key, wrong block size or bad padding prints the stack trace and returns null.
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			resultByte = cipher.doFinal(data);
			result = new String(resultByte, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * <p>
	 * 用私钥分段加密
	 * </p>
	 * 
	 * @param data
	 *            需要加密的数据
	 * @param privateKey
	 *            私钥(BASE64编码)
	 * 
	 * @return
	 * @throws Exception
	 */
	public static byte[] encryptLongWithPrivateKey(byte[] data,
			String privateKey) throws Exception {
		byte[] keyBytes = Base64FileUtil.decodeBase64(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey realPrivateKey = keyFactory.generatePrivate(pkcs8KeySpec);

		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, realPrivateKey);
		// Empty input skips the loop entirely and returns an empty array.
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			// Each slice of at most 117 bytes gets its own doFinal, and the outputs are
			// concatenated. With a 1024-bit key, each slice yields a 128-byte block. For example,
			// 300 bytes are split into slices of 117, 117 and 66, giving 3 × 128 = 384 bytes out.
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// The offset is recomputed from the block count rather than incremented, so it always
			// lands on a multiple of 117. After the last short slice it passes inputLen; in the
			// example, 3 × 117 = 351 > 300, which ends the loop.
			offSet = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

	/**
	 * Same 117-byte slicing as encryptLongWithPrivateKey, but with a Base64 X.509 public key.
	 * decryptLongWithPrivateKey with the matching private key reverses it.
	 */
	public static byte[] encryptLongWithPublicKey(byte[] data, String publicKey)
			throws Exception {

		byte[] keyBytes = Base64FileUtil.decodeBase64(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey realPublicKey = keyFactory.generatePublic(x509KeySpec);

		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, realPublicKey);
		int inputLen = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return encryptedData;
	}

	public static byte[] decryptLongWithPrivateKey(byte[] encryptedData,
			String privateKey) throws Exception {
		byte[] keyBytes = Base64FileUtil.decodeBase64(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey realPrivateKey = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, realPrivateKey);
		// Expects the concatenation of 128-byte blocks that the long encrypt methods produce.
		// Empty input returns an empty array.
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		while (inputLen - offSet > 0) {
			// Each 128-byte block decrypts on its own to at most 117 bytes, and padding is
			// stripped per block. For example, 384 bytes are read as 3 blocks and give back the
			// original 300 bytes (117 + 117 + 66).
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(encryptedData, offSet,
						MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen
						- offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

	/**
	 * Mirrors decryptLongWithPrivateKey with a Base64 X.509 public key, reversing output of
	 * encryptLongWithPrivateKey made with the matching private key.
	 */
	public static byte[] decryptLongWithPublicKey(byte[] encryptedData,
			String publicKey) throws Exception {
		byte[] keyBytes = Base64FileUtil.decodeBase64(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey realPublicKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, realPublicKey);
		int inputLen = encryptedData.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
				cache = cipher.doFinal(encryptedData, offSet,
						MAX_DECRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(encryptedData, offSet, inputLen
						- offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_DECRYPT_BLOCK;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return decryptedData;
	}

}

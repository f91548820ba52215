package com.belvaza.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldatix.common.utils.MD5;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The message cipher, card answers and digests the app sends or reads.
 */
public class CodecUtilsTest {

	@Test
	public void desKeyOf16BytesIsTripleDesK1K2K1AndRoundTrips() throws Exception {
		byte[] key = "0123456789abcdef".getBytes("UTF-8");
		byte[] plain = "{\"a\":1}".getBytes("UTF-8");
		byte[] encrypted = ANSI99MacUtils.tEncryptDES(key, plain);

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef01234567".getBytes("UTF-8"), "DESede"));
		assertArrayEquals(cipher.doFinal(plain), encrypted);
		assertArrayEquals(plain, ANSI99MacUtils.tDecryptDES(key, encrypted));
	}

	@Test
	public void apduStatusWordAndData() {
		byte[] ok = ApduUtils.hexToBytes("41429000");
		assertTrue(ApduUtils.isSuccess(ok));
		assertEquals("4142", ApduUtils.toHexString(ApduUtils.getResponseData(ok), 2));
		assertFalse(ApduUtils.isSuccess(ApduUtils.hexToBytes("6A82")));
		assertFalse(ApduUtils.isSuccess(new byte[] { (byte) 0x90 }));
	}

	@Test
	public void md5IsLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc"));
	}

	@Test
	public void countsOfTenThousandShowInWan() {
		assertEquals("9999", NumberFormatUtil.formatCount(9999));
		assertEquals("1万", NumberFormatUtil.formatCount(10000));
		assertEquals("1.2万", NumberFormatUtil.formatCount(12345));
	}
}

/*
 * Java front end to native routines for time-based codes, command APDU processing, payment tokens
 * and request data conversion. The public methods turn hex or text inputs into byte arrays, with
 * blank strings becoming null. Each time argument they send is the current clock minus an offset
 * given by the caller. Fixed values are added as well: 6 for the TOTP interval and 0.5f for the
 * token factor.
 */
package cn.drarara.hce.util;

import android.content.Context;

import cn.drarara.hce.util.se.Hex;

import java.io.Serializable;
import java.nio.charset.Charset;

public class CapecHceCoreUtil implements Serializable {
	static {
		System.loadLibrary("CapecHceCore");
	}

	private static final long serialVersionUID = -4045198716511832731L;

	private static native String generateTOTP(byte[] cardSeqence,
			byte[] totpBase, long serverSystemTime, byte[] timeFector,
			float factor, int totpInter);

	private static native String getPaymentToken(String authId,
			String accountCode, String amount, String accountID,
			byte[] merchantId, String transactionSequence,
			long serverSystemTime, float factor);

	private static native String requsetDataConvert(String androidId, String imei);

	private static String doGenerateTOTP(byte[] cardSeqence, byte[] totpBase,
			long serverSystemTime, byte[] timeFector, float factor,
			int totpInter, Context appContext, String defaultSessionId,
			String defaultMobile, String defaultOutId,
			String defaultCustomerCode, String defaultUserName,
			String defaultCustomerName) {
		return generateTOTP(cardSeqence, totpBase, serverSystemTime, timeFector,
				factor, totpInter);
	}

	/**
	 * Generates a 6-digit TOTP; the time passed on is the difference between
	 * the current time and {@code currentTime}.
	 */
	public static String doGenerateTOTP(byte[] cardSeqence, byte[] totpBase,
			byte[] timeFector, float factor, long currentTime,
			Context appContext, String defaultSessionId, String defaultMobile,
			String defaultOutId, String defaultCustomerCode,
			String defaultUserName, String defaultCustomerName) {
		// For example, with a clock reading of 1,700,000 ms and a currentTime of 5,000, the value
		// 1,695,000 is passed on as the server time.
		long serverSystemTime = System.currentTimeMillis() - currentTime;
		return doGenerateTOTP(cardSeqence, totpBase, serverSystemTime,
				timeFector, factor, 6, appContext, defaultSessionId,
				defaultMobile, defaultOutId, defaultCustomerCode,
				defaultUserName, defaultCustomerName);
	}

	/**
	 * Processes a command APDU natively; answers 6A82 if anything fails.
	 */
	public static byte[] doProcessCmdApdu(byte[] commandAPDU,
			String macRootKey, String operators, String pinCipher, byte std,
			int pinOffset, String pList1, String pList2, String pList3,
			String pList4, float factor, long currentTime, Context appContext,
			String defaultSessionId, String defaultMobile, String defaultOutId,
			String defaultCustomerCode, String defaultUserName,
			String defaultCustomerName) {
		try {
			long serverSystemTime = System.currentTimeMillis() - currentTime;
			// Blank inputs become null rather than empty arrays; operators is encoded as GBK,
			// pinCipher with the platform default charset, and macRootKey and the pList values are
			// hex-decoded, with macRootKey decoded even when blank.
			byte[] retdata = CapecHceCoreUtil.processCmdApdu(commandAPDU,
					Hex.decodeHexString(macRootKey),
					StringUtils.isBlank(operators) ? null
							: (operators.getBytes(Charset.forName("gbk"))),
					StringUtils.isBlank(pinCipher) ? null
							: (pinCipher.getBytes()), std, pinOffset,
					StringUtils.isBlank(pList1) ? null : Hex
							.decodeHexString(pList1),
					StringUtils.isBlank(pList2) ? null : Hex
							.decodeHexString(pList2),
					StringUtils.isBlank(pList3) ? null : Hex
							.decodeHexString(pList3),
					StringUtils.isBlank(pList4) ? null : Hex
							.decodeHexString(pList4), serverSystemTime, factor,
					6);
			return retdata;
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[] { 0x6a, (byte) 0x82 };
		}
	}

	private static native byte[] processCmdApdu(byte[] commandAPDU,
			byte[] macRootKey, byte[] operators, byte[] pinCipher, byte std,
			int pinOffset, byte[] pList1, byte[] pList2, byte[] pList3,
			byte[] pList4, long serverSystemTime, float factor, int totpInter);

	public static String getSupwisdomToken(Context vpayAppContext,
			String authId, String accountCode, String amount,
			String accountID, String merchantId,
			String transactionSequence, long recreateTime) {

		// The clock is the current time minus recreateTime, the factor is fixed at 0.5f, and a
		// blank merchantId reaches native code as null.
		String accountQRCode = getPaymentToken(authId, accountCode, amount,
				accountID,
				StringUtils.isBlank(merchantId) ? null : Hex
						.decodeHexString(merchantId), transactionSequence,
				System.currentTimeMillis() - recreateTime, 0.5f);

		return accountQRCode;
	}

	private static native byte[] supwisdomProcessCmdApdu(String authId,
			String accountCode, String amount, String accountID,
			byte[] merchantId, String transactionSequence, long clock,
			float factor);

	public static byte[] getSupwisdomTokenApdu(Context vpayAppContext,
			String authId, String accountCode, String amount,
			String merchantId, String transactionSequence, long recreateTime) {

		// The account ID sent is the string form of this device's identity info, read through the
		// given context.
		return supwisdomProcessCmdApdu(authId, accountCode, amount,
				new DeviceIdentity(vpayAppContext).getInfo().toString(),
				StringUtils.isBlank(merchantId) ? null : Hex
						.decodeHexString(merchantId), transactionSequence,
				System.currentTimeMillis() - recreateTime, 0.5f);
	}

	public static String doRequsetDataConvert(Context appContext, String data) {
		// The device identity string goes in as the first native argument and the caller's data as
		// the second.
		return requsetDataConvert(
				new DeviceIdentity(appContext).getInfo().toString(), data);
	}

}

/*
 * Encrypts outgoing payloads with DES and decrypts replies, keyed by the app key from the
 * ApplicationPreference bean, which is fetched once when the coder is built. decode encrypts the
 * source, Base64-encodes it and returns the JSON text {"session": ..., "data": ...} as bytes;
 * encode DES-decrypts raw bytes with the same key. Each method returns null after printing the
 * stack trace when a step fails.
 */
package com.belvaza.utils;

import android.util.Base64;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class DesEncryptCoder extends AbstractByteCoder {
	private ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);

	@Override
	public byte[] decode(byte[] source) {
		byte[] destBytes = null;
		try {
			Logger2.debug("encrypt DES key：******");
			Logger2.debug("encrypt session：******");
			byte[] endata = ANSI99MacUtils.tEncryptDES(preference.getAppKey().getBytes(), source);
			JSONObject jo = new JSONObject();
			jo.put("session", preference.getSession());
			jo.put("data", new String(Base64.encode(endata, Base64.DEFAULT)));
			destBytes = jo.toString().getBytes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return destBytes;
	}

	@Override
	public byte[] encode(byte[] source) {
		byte[] destBytes = null;
		try {
			Logger2.debug("decrypt DES key：******");
			Logger2.debug("encrypt session：******");
			destBytes = ANSI99MacUtils.tDecryptDES(preference.getAppKey().getBytes(), source);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return destBytes;
	}

	@Override
	public String toString() {
		return "DesencryptNew";
	}
}

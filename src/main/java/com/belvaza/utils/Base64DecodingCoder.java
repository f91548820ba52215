/*
 * Turns Base64 text received as bytes into plaintext. encode Base64-decodes the input,
 * RSA-decrypts the result with the private key held in key, and rethrows any failure as
 * RemoteAccessorException; decode returns its input unchanged.
 */
package com.belvaza.utils;

import android.util.Base64;

import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.remote.RemoteAccessorException;

public class Base64DecodingCoder extends AbstractByteCoder {
	
	public Base64DecodingCoder(String algorithm, String key){
		this.algorithm = algorithm;
		this.key = key;
	}
	
	public String algorithm;
	public String key;

	@Override
	public byte[] decode(byte[] source) {
		return source;
	}

	@Override
	public byte[] encode(byte[] source) {
		try {
			return RsaUtils.decryptLongWithPrivateKey(Base64.decode(source, Base64.DEFAULT), key);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteAccessorException(e.getMessage() + "");
		}
	}
}

/*
 * Holds what requests and responses share: the tag strings, a key table selected by a 1-based key
 * index, the wrapping and unwrapping of <Body> text, and a hex digest of a string's UTF-8 bytes.
 */
package com.garbebex.sharkey.message;

import com.garbebex.sharkey.sdk.digest.DigestUtil;

import java.io.UnsupportedEncodingException;

class ProtocolBase {
	protected static final String HEAD_OPEN_TAG = "<Head>";
	protected static final String HEAD_CLOSE_TAG = "</Head>";
	protected static final String BODY_OPEN_TAG = "<Body>";
	protected static final String BODY_CLOSE_TAG = "</Body>";
	protected static final String MAC_OPEN_TAG = "<Mac>";
	protected static final String MAC_CLOSE_TAG = "</Mac>";
	
	// 按 KeyIndex (从 1 开始) 选取的密钥
	private static final String[] KEY_TABLE = new String[] {
	        "<KEY_1>", "<KEY_2>",
	        "<KEY_3>", "<KEY_4>",
	        "<KEY_5>"
	};
	
	protected String getKeyByIndex(final int keyIndex) {
		// Indexes 1 to 5 map to slots 0 to 4; any other index throws
		// ArrayIndexOutOfBoundsException.
		String key = KEY_TABLE[keyIndex - 1];
		return key;
	}
	
	protected String extractBody(final String xmlWithBody) {
		// Expects text that starts with <Body>: "<Body>abc</Body>" gives "abc".
		return xmlWithBody.substring(BODY_OPEN_TAG.length(), xmlWithBody.lastIndexOf(BODY_CLOSE_TAG));
	}
	
	protected String wrapBody(final String bodyText) {
		return new StringBuffer().append(BODY_OPEN_TAG)
				.append(bodyText)
				.append(BODY_CLOSE_TAG).toString();
	}
	
	protected String digestToHex(final String text) throws UnsupportedEncodingException {
		return DigestUtil.sha1Hex(text.getBytes("UTF-8"));
	}
}

/*
 * Emptiness tests on strings; isNotEmpty is the exact negation of isEmpty.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

/**
 * 字符串判空
 */
public class StringUtil {

	/** null、空串或只有空白时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}

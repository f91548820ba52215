package com.belvaza.utils;

/**
 * 字符计数器类。
 */
public class CharCounter {

	/**
	 * 计算字符串中长度。
	 * 
	 * @param inputString
	 *            输入字符串。
	 * @return 字符串长度。
	 */
	public static int countCharacters(String inputString) {
		String buffer = new String(inputString);
		return buffer.replaceAll("", "").length();
	}

}

/*
 * Small string helpers: a non-empty test and a comma split.
 */
package com.dornemex.infrastructure.utils;

/**
 * 字符串工具。
 */
public abstract class StringUtils {

	public static final String SEPARATOR = ",";

	public static final boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/** 将逗号分隔的文本拆为数组。 */
	public static final String[] toArray(String text) {
		if (text == null) {
			return null;
		}
		// split drops trailing empty strings, so "a,b," gives two elements.
		return text.split(SEPARATOR);
	}
}

package com.belvaza.utils;

/**
 * 数量显示：一万及以上显示为“x.x万”
 */
public final class NumberFormatUtil {

	private NumberFormatUtil() {
	}

	public static String formatCount(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		long tenth = count / 1000;
		if (tenth % 10 == 0) {
			return (tenth / 10) + "万";
		}
		return (tenth / 10) + "." + (tenth % 10) + "万";
	}
}

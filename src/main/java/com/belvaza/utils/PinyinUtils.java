package com.belvaza.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音（小写、无声调），用于联系人排序与搜索。
 */
public final class PinyinUtils {

	private static Transliterator transliterator;

	private PinyinUtils() {
	}

	private static synchronized String transliterate(String text) {
		if (Build.VERSION.SDK_INT < 24) {
			return text;
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(text);
	}

	/**
	 * 全拼，如“张三”为“zhangsan”
	 */
	public static String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		return transliterate(text).replace(" ", "");
	}

	/**
	 * 首字母，如“张三”为“zs”
	 */
	public static String toPinyinInitials(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String one = transliterate(text.substring(i, i + 1)).trim();
			if (one.length() > 0) {
				sb.append(one.charAt(0));
			}
		}
		return sb.toString();
	}
}

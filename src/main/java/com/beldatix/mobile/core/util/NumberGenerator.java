/*
 * Hands out ids based on the millisecond clock that strictly increase.
 */
package com.beldatix.mobile.core.util;

/**
 * 时间戳与不重复编号
 */
public final class NumberGenerator {

	private static long last = 0;

	private NumberGenerator() {
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 以当前毫秒为基础的递增编号，同一毫秒内也不重复
	 */
	public static synchronized long generate() {
		long now = System.currentTimeMillis();
		// Example: two calls in millisecond 1000 return 1000, then 1001.
		last = now > last ? now : last + 1;
		return last;
	}
}

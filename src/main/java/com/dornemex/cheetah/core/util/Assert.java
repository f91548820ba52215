/*
 * Argument checks that throw IllegalArgumentException. notEmpty rejects null and zero length but
 * accepts whitespace such as " ".
 */
package com.dornemex.cheetah.core.util;

/**
 * 参数检查，不满足时抛出 IllegalArgumentException。
 */
public abstract class Assert {

	public static final void notNull(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("argument is required, it must not be null");
		}
	}

	public static final void notEmpty(String text) {
		if (text == null || text.length() == 0) {
			throw new IllegalArgumentException("argument must not be null or empty");
		}
	}
}

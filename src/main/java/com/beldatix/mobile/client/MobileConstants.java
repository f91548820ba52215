/*
 * Holds shared constants: int type codes 0 to 2, the default text for unset values and a thumbnail
 * key.
 */
package com.beldatix.mobile.client;

public class MobileConstants {
	/**
	 * 字典未设置
	 */
	public static final int TYPE_NONE = 0;
	/**
	 * 字典主要的、第一位的
	 */
	public static final int TYPE_PRIMARY = 1;

	public static final int TYPE_SECONDARY = 2;

	/**
	 * 未设置文本
	 */
	public static final String UNSET_TEXT = "未设置";

	public static final String THUMBNAIL_KEY = "thumbnail";
}

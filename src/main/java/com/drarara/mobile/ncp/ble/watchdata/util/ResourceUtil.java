/*
 * Looks up a resource id by name and type within the calling context's own package.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import android.content.Context;

/**
 * 按名称查找资源 id（找不到时为 0）
 */
public class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

/*
 * Looks up resource ids by name and type in the host app's package.
 */
package net.drarara.pay.utils;

import android.content.Context;

/**
 * 按名称查找资源id（支付SDK的资源与宿主应用打在一起）
 */
public class ResourceUtil {

	public static int getIdentifier(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists; callers must handle 0
		// themselves.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getId(Context context, String name) {
		// Same as getViewId, a view id.
		return getViewId(context, name);
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	/** 字符串资源id */
	public static int getResId(Context context, String name) {
		// Despite its general name, this always looks up a string resource.
		return getStringId(context, name);
	}
}

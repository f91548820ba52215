/*
 * Static toast helpers that resolve resource ids to text and pass the text to RomUtils.showToast;
 * the deprecated overloads only forward to showToastRes and showToastText.
 */
package com.belvaza.ui.widget;

import android.content.Context;

import com.belvaza.common.lib.toast.RomUtils;

public class ToastUtils {

	@Deprecated
	public static void showToast(Context context, int msgId) {
		showToastRes(context, msgId);

	}

	@Deprecated
	public static void showToast(Context context, String toast) {
		showToastText(context, toast);
	}

	public static void showToastRes(Context context, int msgId) {
		String toast = context.getString(msgId);
		showToastText(context, toast);
	}

	public static void showToastText(Context context, String toast) {
		// A null context shows nothing.
		if (context != null) {
			RomUtils.showToast(context, toast);
		}
	}

}

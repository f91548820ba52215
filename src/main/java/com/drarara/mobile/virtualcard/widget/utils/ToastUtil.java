/*
 * Shows a message as a short toast built by WxDefaultToast.
 */
package com.drarara.mobile.virtualcard.widget.utils;

import android.content.Context;
import android.widget.Toast;

import com.drarara.mobile.virtualcard.widget.toast.WxDefaultToast;

/**
 * 显示短提示
 */
public class ToastUtil {

	public static void showToast(Context context, String message) {
		WxDefaultToast.makeToast(context, message, Toast.LENGTH_SHORT).show();
	}
}

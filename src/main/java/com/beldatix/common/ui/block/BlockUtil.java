/*
 * Shows and dismisses a modal dialog through the hosting activity's managed-dialog calls, passing
 * an optional message in a bundle. It also filters repeated clicks using one shared static
 * timestamp.
 */
package com.beldatix.common.ui.block;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

import com.beldatix.common.utils.Compatibility;
import com.beldatix.mobile.core.util.LogUtils;

public abstract class BlockUtil {
	
	private static long lastClickTime = 0;
	
	// 4369 is the id of the progress dialog created by the hosting activity
	@TargetApi(8)
	public static void blockWithMessage(Activity context, String message) {
		LogUtils.debug("UIUtil", "block");
		try {
			Bundle bundle = new Bundle();
			bundle.putString("message", message);
			// The bundle form of showDialog exists from API 8; on earlier levels the dialog is
			// shown without the message.
			if (Compatibility.isSdkAtLeast(8)) {
				context.showDialog(4369, bundle);
			} else {
				context.showDialog(4369);
			}
			
		} catch (Exception e) {
			LogUtils.debug("UIUtil", e.getMessage());
		}
		
	}
	
	public static void block(Activity context) {
		blockWithMessage(context, null);
	}
	
	/**
	 * Returns true when called less than 800 ms after the last accepted click. Such calls leave
	 * the timestamp alone, so clicks at 1000, 1500 and 1900 ms give false, true and then false
	 * again.
	 */
	public static boolean isDoubleClick(){
		boolean result = false;
		long currentTime = System.currentTimeMillis();  
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 800) {
			result = true;
		} else {
			lastClickTime = currentTime;
		}
		return result;
	}

	public static void unblock(Activity context) {
		LogUtils.debug("UIUtil", "unblock");
		try {
			context.dismissDialog(4369);
		} catch (Exception e) {
			return;
		}
	}

}

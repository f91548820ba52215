/*
 * Gates debug logging on the app's debuggable flag. The flag is read once, when the class loads,
 * from BeanFactoryHelper's context, which must already be available at that point.
 */
package com.beldatix.common.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.beldatix.mobile.core.context.BeanFactoryHelper;

public class DebugUtil {

	private static final boolean debuggable;
	static {   
		ApplicationInfo appInfo = BeanFactoryHelper.getInstance().getContext().getApplicationInfo();
		debuggable =  ( 0 != ( appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE ));
    	}

	public static void logDebug(String msg) {
		if (debuggable) {
			Log.d("walkerApplication", msg);
		}
	}
	
	public static void logDebugWithTag(String tag, String msg) {
		if (debuggable) {
			Log.d(tag, msg);
		}
	}
	
}

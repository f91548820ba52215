// Stand-in for the UnionPay assist SDK, which no registry serves: the UnionPay client counts as installed only if its package is on the device; no payment is started ("-1"), so nothing is paid.
package com.unionpay;

import android.content.Context;
import android.content.pm.PackageManager;

public class UPPayAssistEx {

	static final String UPPAY_PACKAGE = "com.unionpay.uppay";
	public static final String PLUGIN_NOT_STARTED = "-1";

	public static boolean checkInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(UPPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return PLUGIN_NOT_STARTED;
	}
}

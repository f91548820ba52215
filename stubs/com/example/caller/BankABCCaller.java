// Stand-in for the ABC bank app caller, which no registry serves: the bank app counts as available only if its package is on the device, and is then opened by an explicit intent.
package com.example.caller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BankABCCaller {

	static final String ABC_PACKAGE = "com.android.bankabc";

	public static boolean isBankABCAvaiable(Activity activity) {
		try {
			activity.getPackageManager().getPackageInfo(ABC_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void startBankABC(Activity activity, String callerPackage, String resultActivity,
			String method, String tokenId) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ABC_PACKAGE);
		if (intent == null) {
			return;
		}
		intent.putExtra("callbackPackageName", callerPackage);
		intent.putExtra("callbackActivityName", resultActivity);
		intent.putExtra("method", method);
		intent.putExtra("tokenID", tokenId);
		activity.startActivity(intent);
	}
}

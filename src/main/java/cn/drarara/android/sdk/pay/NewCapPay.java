/*
 * Entry point for starting a payment: startPay checks connectivity, reads the installed payment
 * package's version, hands both to a DownPayFile for the version check and payment launch, and
 * registers a receiver for package installs and replacements. Progress and results are reported
 * through broadcasts whose action strings are defined here. The context passed to startPay is kept
 * statically and used by the package lookups, so those lookups require startPay to have run first.
 */
package cn.drarara.android.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NewCapPay extends Activity {
	private static String TAG = "NewCapPay";
	public static String resultExtraKey = "payresualtjson";
	private static String payPackageName;

	public static String errorAction = "cn.newcap.action.paybroadcast.result.error";
	public static String downOverAction = "cn.newcap.action.paybroadcast.result.downover";
	public static String installAction = "cn.newcap.action.paybroadcast.result.install";
	public static String existAction = "cn.newcap.action.paybroadcast.result.exist";
	public static String updateAction = "cn.newcap.action.paybroadcast.result.update";
	public static String netErrorAction = "cn.newcap.action.paybroadcast.result.neterror";
	private static Context appContext;

	/**
	 * 发起支付
	 * 
	 * @param context
	 * @param orderParams
	 * @param requestCode
	 */
	public static void startPay(Context context, String orderParams,
			int requestCode) {
		// Stored before getInstalledVersionName below, which reads it.
		appContext = context;
		// 无网络
		if (!isNetworkAvailable(context)) {
			// Without an active connected network only netErrorAction is broadcast; no version
			// check or receiver registration happens.
			Intent in = new Intent();
			in.setAction(netErrorAction);
			context.sendBroadcast(in);
			return;
		}
		// The version name, or 0.0 when the lookup fails, becomes the ver parameter of the version
		// check.
		payPackageName = getInstalledVersionName("net.drarara.pay");
		DownPayFile downPayPlug = new DownPayFile();
		// 进行检测版本
		downPayPlug.checkVersion(context, payPackageName, orderParams,
				requestCode);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package added and replaced broadcasts carry package: data URIs, so the filter needs this
		// scheme to match them.
		filter.addDataScheme("package");
		((Activity) context).registerReceiver(new AppInstallReceiver(), filter);
	}

	/**
	 * 判断当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isPackageInstalled(String packagename) {
		if (packagename == null || "".equals(packagename))
			return false;
		try {
			// Needs appContext from an earlier startPay; GET_UNINSTALLED_PACKAGES also matches
			// packages removed but kept with their data.
			appContext.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String getInstalledVersionName(String packageName) {
		PackageInfo packageInfo;
		String versionCode;
		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(
					packageName, 0);
			// Reached only when the lookup succeeded, so existAction announces that the package is
			// present.
			Intent in = new Intent();
			in.setAction(NewCapPay.existAction);
			appContext.sendBroadcast(in);
			versionCode = packageInfo.versionName;
		} catch (Exception e) {
			Log.e(TAG, "未安装支付APP");
			// Any lookup failure, including a missing package, reports version 0.0.
			versionCode = "0.0";
		}
		return versionCode;
	}

}

/*
 * Listens for package-added and package-replaced broadcasts. Only when the package named in the
 * intent's data equals PAY_PACKAGE does it send a new broadcast with action
 * NewCapPay.installAction and no extras.
 */
package cn.drarara.android.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付插件（net.drarara.pay）安装或更新完成后发出 NewCapPay.installAction 广播
 */
public class AppInstallReceiver extends BroadcastReceiver {

	static final String PAY_PACKAGE = "net.drarara.pay";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri data = intent.getData();
		// Package broadcasts name the package as the scheme-specific part of a package: URI. An
		// intent without data gives a null name, and no broadcast follows.
		String pkg = data == null ? null : data.getSchemeSpecificPart();
		if ((Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action))
				&& PAY_PACKAGE.equals(pkg)) {
			Intent in = new Intent();
			in.setAction(NewCapPay.installAction);
			context.sendBroadcast(in);
		}
	}
}

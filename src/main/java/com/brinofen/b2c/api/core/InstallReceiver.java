/*
 * Turns package added and removed broadcasts for com.brinofen.ipos2 into listener calls with true
 * or false. Broadcasts for other packages or other actions, and any that arrive before a listener
 * is set, are ignored.
 */
package com.brinofen.b2c.api.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 监听安全支付组件的安装与卸载
 */
public class InstallReceiver extends BroadcastReceiver {

	static final String IPOS_PACKAGE = "com.brinofen.ipos2";

	private InstallReceiverListener listener;

	public void setIPOSUtilsListener(InstallReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		// Package broadcasts carry data such as "package:com.brinofen.ipos2", so the
		// scheme-specific part is the package name. The match ignores case.
		String pkg = data == null ? null : data.getSchemeSpecificPart();
		if (listener == null || !IPOS_PACKAGE.equalsIgnoreCase(pkg)) {
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			listener.notifyInstallState(true);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			listener.notifyInstallState(false);
		}
	}
}

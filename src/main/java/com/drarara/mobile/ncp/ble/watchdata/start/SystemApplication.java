/*
 * Registers an ApplicationProvider with FZinfoLKActivityBLE that returns this Application
 * instance. It does so before super.onCreate() runs, so the provider is in place as application
 * startup continues.
 */
package com.drarara.mobile.ncp.ble.watchdata.start;

import android.app.Application;

import com.drarara.mobile.ncp.ble.watchdata.FZinfoLKActivityBLE;
import com.drarara.mobile.ncp.ble.watchdata.base.FZBaseBLEActivity;

public class SystemApplication extends Application {
	@Override
	public void onCreate() {

		//注册提供 Application 的监听
		FZinfoLKActivityBLE.setApplicationListener(new FZBaseBLEActivity.ApplicationProvider() {
			@Override
			public Application provideApplication() {
				return SystemApplication.this;
			}
		});

		super.onCreate();
	}
}

/*
 * Starts a splash-screen request for the current user's custom id through SplashApi. It passes a
 * SplashScreenCallback, which stores and downloads the result using this loader's preferences.
 */
package com.belvaza.splashscreen.fetch;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.qhzx.api.SplashApi;
import com.belvaza.rest.entities.login.LoginUserResult;

public class SplashScreenLoader {

	private Context			      context;
	final ApplicationPreference preferences;

	public SplashScreenLoader(Context context) {
		this.context = context;
		// Package-visible so that SplashScreenCallback can save the splash JSON through it.
		preferences = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
	}

	/**
	 * 请求闪屏图片
	 */
	public void requestSplashScreen() {
		// The stored user info is dereferenced directly, so it must be present before this method
		// is called.
		LoginUserResult user = ApplicationPreference.getInstance().getUserInfo();
		SplashApi.getInstance(context).requestSplash(user.getCustomId(),new SplashScreenCallback(this));
	}

}

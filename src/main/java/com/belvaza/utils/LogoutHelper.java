package com.belvaza.utils;

import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.support.UserPreferences;

/**
 * 退出登录：停止未读轮询、清除登录状态、关闭界面并回到登录页。
 */
public class LogoutHelper {

	private final Context context;

	public LogoutHelper(Context context) {
		this.context = context;
	}

	public void execute() {
		logout();
	}

	public void logout() {
		UnreadPollThread.getInstance().stop();
		setOffline();
		AbstractActivity.clearActivitiesFromStack();
		Intent intent = new Intent(context, LoginAndRegistActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * 设为离线：清除令牌与登录状态
	 */
	public void setOffline() {
		ApplicationPreference pref = ApplicationPreference.getInstance();
		pref.setToken(null);
		pref.setChangeKeyStatus(false);
		pref.setLoginStatus(false);
		UserPreferences up = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
		if (up != null) {
			up.setMyFoursquareDatas("");
		}
	}
}

/*
 * Signs the user out when told that the account has logged in elsewhere. On the relogin action it
 * stops the unread poll thread, clears the activity stack, shows a toast, stops the login timeout
 * and has the index activity clean up and exit. It then wipes the stored login state, marks the
 * user offline and re-runs push label fetching and customer-service chat setup.
 */
package com.drarara.mobile.ncp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.LogoutHelper;

public class ReloginReceiver extends BroadcastReceiver {
	public static final String RELOGIN_ACTION = "belvaza.security.relogin";

	private IndexActivity indexActivity;

	public ReloginReceiver(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
	}

	/**
	 * Marks the shared preference as logged out, sets the token to an empty string and empties the
	 * stored user data string, using beans from the bean factory.
	 */
	private void clearLoginState() {
		ApplicationPreference global = BeanFactoryHelper.getInstance().getBean(
				ApplicationPreference.class);
		global.setLoginStatus(false);
		global.setToken("");
		UserPreferences userProperty = BeanFactoryHelper.getInstance().getBean(
				UserPreferences.class);
		userProperty.setMyFoursquareDatas("");
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(RELOGIN_ACTION)) {
			LogUtils.debug("........ 重复登录，正在退出系统。");
			UnreadPollThread.getInstance().stop();
			AppBaseActivity.clearActivitiesFromStack();
			ToastUtils.showToastText(
					context,
					"由于当前用户已在其他地方登录,需要重新登录");
			HceServiceHelper.stopLoginTimeout(context);
			indexActivity.cleanAndExitApp();
			// Runs after cleanAndExitApp, so anything that method reads synchronously still sees
			// the old login state.
			clearLoginState();
			// Built from the stored index activity rather than from the broadcast's context.
			LogoutHelper logoutHelper = new LogoutHelper(indexActivity);
			logoutHelper.setOffline();// 设置为离线
			PushUtils.fetchUserLabels();
			SystemApplication.initKefuChat();
		}
	}

}

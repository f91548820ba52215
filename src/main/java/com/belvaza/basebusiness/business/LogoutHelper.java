/*
 * Checks the login state on a pool thread. When that check times out, it shows a dialog marked
 * non-cancelable whose only button logs out. Logout stops unread polling, clears activities and
 * stored login data, and opens the login screen.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.net.NetThreadPool;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 注销等操作助手类
 */
public class LogoutHelper {
	private IndexActivity indexActivity;
	/**
	 * Bound to the main looper so LoginTimeoutNotifier can build the dialog on the UI thread.
	 */
	Handler handler;
	/**
	 * Set by showProgress; it stays null until a timeout has occurred, and LoginCheckTask checks
	 * it for null before dismissing.
	 */
	MyDialog dialog;

	public LogoutHelper(IndexActivity indexActivity) {
		this.indexActivity = indexActivity;
		handler = new Handler(Looper.getMainLooper());
	}

	final void showProgress(String title) {
		dialog = new MyDialog(indexActivity);
		dialog.setCancelable(false);
		dialog.setDividerLineVisible(true);
		dialog.setContent(title);
		dialog.setTitleCentered(true);
		dialog.setNegativeButton("", new LogoutClickListener(this));
		dialog.show();
	}

	/**
	 * Runs these steps in sequence. The login flags and the menu cache are reset before the login
	 * screen is started.
	 */
	final void logout() {

		UnreadPollThread.getInstance().stop();
		AppBaseActivity.clearActivitiesFromStack();
		HceServiceHelper.stopLoginTimeout((Context) indexActivity);
		indexActivity.cleanAndExitApp();
		clearLoginInfo();
		PushUtils.fetchUserLabels();
		SystemApplication.initKefuChat();
		Intent intent = new Intent(indexActivity, LoginAndRegistActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		indexActivity.startActivity(intent);
	}

	private void clearLoginInfo() {
		ApplicationPreference pref = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		pref.setChangeKeyStatus(false);
		pref.setLoginStatus(false);
		// Empties the same cache that FourSquareResponseHandler fills, so the next login starts
		// without the previous menu entries.
		BeanFactoryHelper.getInstance().getBean(UserPreferences.class).setMyFoursquareDatas("");
	}

	public void checkLogin() {
		NetThreadPool.execute(new LoginCheckTask(this));
	}
}

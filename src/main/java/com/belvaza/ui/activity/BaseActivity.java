/*
 * Base activity that registers each instance with the shared ActivityPageManager in onCreate and
 * removes it in onDestroy, applies the default status bar when isCommonLibEnabled returns true,
 * and times each visible period through the onResume and onPause pair. Helper methods fetch shared
 * beans from the BeanFactoryHelper (login user, app preferences, remote accessor, user
 * preferences) and show toasts through the application context. clearUserSession uses the registry
 * stored in onCreate, so it needs onCreate to have run first.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.business.ActivityStackManager;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialSdk;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.common.ActivityPageManager;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.Logger2;

public class BaseActivity extends WXSwipeBackActivity {

	/**
	 * 页面信息管理器
	 */
	private ActivityPageManager activityRegistry;


	/**
	 * The unchecked cast lets callers assign the result to any View subtype without a cast; a
	 * mismatched type fails with ClassCastException where the value is used.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int viewId) {
		return (T) findViewById(viewId);
	}

	/**
	 * 显示提示信息
	 *
	 * @param message
	 */
	public void showToast(String message) {
		showToastMessage(message);
	}

	protected void logInfo(String tag, String message) {
		Log.i(tag, message);
	}

	protected void showToastFromResource(int idMessage) {
		showToastMessage(getResources().getString(idMessage));
	}

	public void showToastMessage(String message) {
		ToastUtils.showToastText(getApplicationContext(), message);
	}

	protected void logMessage(String message) {
		// The tag is the runtime class's full name, so each subclass logs under its own name.
		logInfo(getClass().getName(), message);
	}

	/**
	 * Read once in onCreate; a subclass can override this to return false and skip the default
	 * status bar styling.
	 */
	protected boolean isCommonLibEnabled() {
		return true;
	}



	/**
	 * 获取用户登录的信息
	 */
	protected LoginUserResult getLoginUser() {
		// Returns whatever LoginUserResult the bean factory holds; BeiYouLoginActivity puts one
		// there after a successful CAS login.
		return BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
	}

	/**
	 * 获取APP配置信息
	 */
	public ApplicationPreference getApplicationPreference() {
		return BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the social SDK after the normal handling.
		SocialSdk.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isCommonLibEnabled()) {
			StatusBarUtils.setDefaultStatusBar(this);
		}
		// onDestroy and clearUserSession dereference this field, so both need onCreate to have
		// run.
		this.activityRegistry = ActivityPageManager.getInstance();
		this.activityRegistry.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		Logger2.writeFileAsync("----onDestroy:"+getClass().getSimpleName());
		this.activityRegistry.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BehaviorAnalysisUtil.endActivityTiming(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BehaviorAnalysisUtil.startActivityTiming(this);
	}

	/**
	 * 获取远程数据访问器
	 */
	public RemoteAccessor getRemoteAccessor() {
		return BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
	}

	protected UserPreferences getSupport() {
		return BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
	}

	/**
	 * 清除相关session，初始化数据
	 */
	public void clearUserSession() {
		// Finishes the activities held by the page registry and by the stack manager.
		this.activityRegistry.finishAllActivity();
		ActivityStackManager.getInstance().finishAll();
	}


}

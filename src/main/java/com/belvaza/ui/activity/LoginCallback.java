/*
 * Handles the reply to a login request for LoginActivityNew. A LoginResponseData parses the reply,
 * success passes the result to handleLogin, and error sends the exception message to the
 * activity's handler. On success the login state is stored, the activity stack is cleared and
 * IndexActivity opens.
 */
package com.belvaza.ui.activity;

import android.os.Message;

import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.beldatix.mobile.core.util.LogUtils;

class LoginCallback extends TextTaskCallback {

	final LoginActivityNew activity;
	final String account;

	LoginCallback(LoginActivityNew activity, String account) {
		this.activity = activity;
		this.account = account;
	}
	
	/**
	 * Order matters: token, account, user info and the bean-factory entry are all written before
	 * the stack is cleared and the next screen opens. The account saved is the one given to the
	 * constructor, not one read from the result.
	 */
	protected void handleLogin(LoginUserResult userResult) {
		activity.getApplicationPreference().setToken(userResult.getToken());
		activity.getApplicationPreference().setLoginName(account);
		activity.getApplicationPreference().setUserInfo(userResult);

		activity.handleAccountText(userResult.getSchoolFlashPicPath());
		// 把登录用户信息保存到bean 工厂
		activity.addLoginUserBeanToFactory(userResult);

		LogUtils.debug(userResult.toString());

		AbstractActivity.clearActivitiesFromStack(activity);

		activity.openActivity(IndexActivity.class);
		activity.finish();
	}

	@Override
	protected ResponseData<LoginUserResult> createResponseData(String response) {
		return new LoginResponseData();
	}

	@Override
	public void error(RemoteAccessorException rae) {
		// Only obj is set, so the handler receives a message whose what is 0 and must read the
		// error text from obj.
		Message msg = new Message();
		msg.obj = rae.getMessage();// 获取错误信息
		activity.handler.sendMessage(msg);
	}

	@Override
	protected void success(Object result) {
		// The cast relies on createResponseData returning a LoginResponseData; any other result
		// type would throw ClassCastException here.
		handleLogin((LoginUserResult) result);
	}
}

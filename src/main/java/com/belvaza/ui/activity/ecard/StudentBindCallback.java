/*
 * Handles the reply to the student bind request made by StudentBindActivity, parsing it as
 * LoginResponseData. On success, the returned user is registered, stored in preferences and
 * announced by broadcasts. The activity then finishes with RESULT_OK and bindSuccess set. On
 * failure, and in closeUI, the progress dialog closes and the submit button is enabled again so
 * the user can retry; failures also show the help dialog with the message.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 
 * @desc 用户登陆回调函数
 */

class StudentBindCallback extends TextTaskCallback {

	/**
	 * 登陆界面
	 */
	final StudentBindActivity activity;

	StudentBindCallback(StudentBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * @desc 处理登陆成功
	 * @param result
	 */
	protected void handleLoginSuccess(LoginUserResult result) {
		activity.addLoginUserBeanToFactory(result);
		activity.getApplicationPreference().setUserInfo(result);
		activity.setUserInfoChangeBroadcast();
			// RESULT_OK is set before finish so the calling screen receives it; the intent carries
			// no extras.
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.sendBroadcast(new Intent("ACTION_REFRESH_CATALOG_GROUP"));
			activity.bindSuccess = true;
			activity.finish();
	}

	@Override
	public void closeUI() {
		super.closeUI();
		activity.closeProgressDialog();
		activity.submitButton.setEnabled(true);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected ResponseData<LoginUserResult> createResponseData(String text) {
		return new LoginResponseData();
	}

	@Override
	protected void failed(String message) {
		activity.closeProgressDialog();
		activity.submitButton.setEnabled(true);
		activity.showHelpDialog(message);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void success(Object newData) {
		handleLoginSuccess((LoginUserResult) newData);
	}
}

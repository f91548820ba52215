/*
 * Completion callback for the captcha-based password change. A successful result is cast to
 * DefaultResResult and passed to handleResult, which notifies ModifyPwdByCaptchaActivity and then
 * closes it.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/**
 * 新密码修改回调.
 * @Title CaptchaModifyCallback
 */
class CaptchaModifyCallback extends TextProgressTaskCallback {
	
	final ModifyPwdByCaptchaActivity activity;

	CaptchaModifyCallback(ModifyPwdByCaptchaActivity _activity){
		this.activity = _activity;
	}
	
	protected void handleResult(DefaultResResult result) {
		// The success hook runs first, while the activity is still open, and finish follows.
		activity.onPasswordChangeSuccess();
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// A new DefaultResponseData is made for each response, and the response text is not
		// examined here.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		handleResult((DefaultResResult)result);
	}
}

/*
 * Progress callback for a request made by ModifyPwdByCaptchaActivity. Each response gets a
 * DefaultResponseData, and on success the result goes to handleResult, which only shows a toast
 * saying a call to the user's phone is under way.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/**
 * 电话正在拨打中.
 * @Title CallInProgressCallback
 */
class CallInProgressCallback extends BaseProgressCallback {
	
	final ModifyPwdByCaptchaActivity activity;

	CallInProgressCallback(ModifyPwdByCaptchaActivity _activity){
		this.activity = _activity;
	}
	
	protected void handleResult(DefaultResResult result) {
		activity.showToastMessage("电话拨打中,请留意您的手机来电");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// The response argument is not read here, and a new DefaultResponseData is returned for
		// every call.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		// The cast expects the DefaultResResult type used by the response data created above.
		handleResult((DefaultResResult)result);
	}
}

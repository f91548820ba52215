/*
 * Handles the server reply to a bank token request made for ChargeManager. On success the result's
 * message field is taken as the token and passed to the token callback. Empty replies, failure
 * codes and transport errors all go through reportError. reportError posts a BankTokenErrorTask to
 * the manager's handler, so the failure callback runs from that handler.
 */
package com.belvaza.ecard.charge;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;
import com.belvaza.utils.Logger2;

class BankTokenCallback extends TextTaskCallback {

	final ChargeManager.TokenCallback callback;
	final ChargeManager manager;

	BankTokenCallback(ChargeManager manager, ChargeManager.TokenCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void success(Object returnValue) {
		onTokenResult((DefaultEcardResResult) returnValue);
	}

	protected void onTokenResult(DefaultEcardResResult result) {
		Logger2.writeFileAsync("获取银行token成功");

		// The token comes from the message field, not a data field. A null callback drops the
		// success silently. Unlike failures, success is delivered directly, not posted to the
		// handler.
		String token = result.get_message();
		if (callback != null) {
			callback.onTokenSuccess(token);
		}
	}

	@Override
	protected ResponseData<DefaultEcardResResult> createResponseData(String json) {
		Logger2.writeFileAsync("获取银行token结果：" + json);
		return new DefaultEcardResponseData();
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		reportError("访问服务器错误。");
	}

	@Override
	protected void failed(String errorCode) {
		reportError(errorCode);
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		reportError(e.getMessage());
	}

	public void reportError(String msg) {
		manager.handler.post(new BankTokenErrorTask(this, msg));
	}

}

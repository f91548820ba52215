/*
 * Handles the server reply to a quancun payment. A result with a redirect URL is passed on whole,
 * so the caller can continue the payment there. Otherwise the payment counts as complete, reported
 * either at once or after a credit toast closes. Empty replies, failure codes and transport errors
 * are logged and posted as a QuancunErrorTask to the manager's handler.
 */
package com.belvaza.ecard.charge;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.QuancunResponseData;
import com.belvaza.rest.entities.QuancunResult;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.utils.Logger2;

class QuancunPayCallback extends TextTaskCallback {

	final ChargeManager.QuancunCallback callback;
	final ChargeManager manager;

	QuancunPayCallback(ChargeManager manager, ChargeManager.QuancunCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected void success(Object returnValue) {
		handleResult((QuancunResult) returnValue);
	}

	protected void handleResult(QuancunResult result) {
		// A null result triggers no callback at all.
		if (result != null) {
			String toUrl = result.getToUrl();
			if (!TextUtils.isEmpty(toUrl)) {
				callback.onSuccess(result);
			} else {
				Logger2.writeFileAsync("----圈存支付成功");
				// The toast appears only when the code is 100604 and the success-dialog manager
				// has no cached picture. Success is then deferred until the toast closes, through
				// QuancunDialogListener. Any other code, or a cached picture, reports success
				// immediately with a null result.
				if (result.getCode() == 100604 && !new ChargeSuccessDialogManager().hasCachedPicture()) {
					CreditToast.create(manager.context, result.getScore())
							.setCallback(new QuancunDialogListener(this)).show();
				} else {
					// 回调成功无支付链接
					if (callback != null) {
						callback.onSuccess((QuancunResult) null);
					}
				}
			}
		}
	}

	@Override
	protected ResponseData<QuancunResult> createResponseData(String json) {
		Logger2.writeFileAsync("----圈存支付结果：" + json);
		return new QuancunResponseData();
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		reportError("访问服务器错误");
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
		Logger2.writeFileAsync("----圈存支付失败：" + msg);
		manager.handler.post(new QuancunErrorTask(this, msg));
	}

}

/*
 * Handles the reply to the bank-list request. A successful reply hands result.getData() to the
 * manager's wayListener if one is set. Error, failed and empty replies all go through reportError,
 * which posts a BankListErrorRunnable to the manager's main-looper handler, so the toast and the
 * null notification run on the UI thread.
 */
package com.belvaza.ecard.charge;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.S01034Response;
import com.belvaza.rest.entities.ecard.S01034Result;
import com.belvaza.utils.Logger2;

class BankListCallback extends TextTaskCallback {

	final ChargeManager manager;

	BankListCallback(ChargeManager manager) {
		this.manager = manager;
	}

	protected void handleBankList(S01034Result result) {
		Logger2.debug("获取银行列表成功");
		if (manager.wayListener != null) {
			manager.wayListener.onBankWays(result.getData());
		}
	}

	public void reportError(String failedMessage) {
		manager.handler.post(new BankListErrorRunnable(this, failedMessage));
	}

	@Override
	protected ResponseData<S01034Result> createResponseData(String content) {
		Logger2.debug("获取银行列表结果：" + content);
		return new S01034Response();
	}

	public void error(RemoteAccessorException e) {
		super.error(e);
		reportError(e.getMessage());
	}

	protected void failed(String failedMessage) {
		reportError(failedMessage);
	}

	/**
	 * An empty reply has no message of its own, so a fixed server-access error text is reported
	 * instead.
	 */
	public void responseEmpty() {
		super.responseEmpty();
		reportError("访问服务器错误");
	}

	protected void success(Object obj) {
		handleBankList((S01034Result)obj);
	}
}

/*
 * Receives the pay-result query reply for the payment-way activity. A successful reply is cast to
 * DefaultPayResResult and passed to activity.handlePayResult. Error, failed and empty replies each
 * run the base handling first and then call activity.onQueryFailed.
 */
package com.belvaza.ecard.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

final class PayResultCallback extends TextTaskCallback {

	final EcardChargePaywayActivity activity;

	PayResultCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	protected void handlePayResult(DefaultPayResResult result) {
		activity.handlePayResult(result);
	}

	/**
	 * Supplies a new DefaultPayResponseData for every reply; the content string is not read here.
	 */
	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String content) {
		return new DefaultPayResponseData();
	}

	public void error(RemoteAccessorException e) {
		super.error(e);
		activity.onQueryFailed();
	}

	protected void failed(String failedMessage) {
		super.failed(failedMessage);
		activity.onQueryFailed();
	}

	public void responseEmpty() {
		super.responseEmpty();
		activity.onQueryFailed();
	}

	protected void success(Object obj) {
		handlePayResult((DefaultPayResResult) obj);
	}
}

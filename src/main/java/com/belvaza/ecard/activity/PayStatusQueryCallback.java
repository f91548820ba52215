package com.belvaza.ecard.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;

/**
 * Reply to the order status query (SY_CZ003) after the pay library returns: the payStatus in it
 * tells paid from unpaid; a failed query shows that the result is unknown.
 */
final class PayStatusQueryCallback extends TextTaskCallback<DefaultPayResResult> {

	final EcardChargePaywayActivity activity;

	PayStatusQueryCallback(EcardChargePaywayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(String content) {
		return new DefaultPayResponseData();
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		activity.onQueryFailed();
	}

	@Override
	protected void failed(String failedMessage) {
		super.failed(failedMessage);
		activity.onQueryFailed();
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		activity.onQueryFailed();
	}

	@Override
	protected void success(DefaultPayResResult result) {
		activity.handleQueryResult(result);
	}
}

package com.belvaza.follow.request;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

/**
 * Routes the follow response to the caller. The callback may be null; failures still show a toast.
 */
class FollowRequestResponseHandler implements ResponseCallback {
	final FollowRequest owner;
	final FollowRequest.FollowRequestCallback callback;

	 FollowRequestResponseHandler(FollowRequest owner, FollowRequest.FollowRequestCallback callback){
		this.owner = owner;
		this.callback = callback;
	}

	public void handleResult(DefaultResResult attentionResult) {
		// When result is false the response is dropped, with no toast and no callback.
		if(attentionResult.isResult_() && callback !=null) {
			callback.onSuccess(attentionResult);
		}
	}

	@Override
	public ResponseData<DefaultResResult> createResponseData() {
		return new DefaultResponseData();
	}

	@Override
	public void onError(Exception error) {
		// The error is first turned into a failure, which shows its message and calls onFailure,
		// and then callback.onError runs, so a caller hears both for one error.
		onFailure(error.getMessage());

		if (callback != null){
			callback.onError();
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.showToastText(owner.context, errorMsg);

		if (callback != null){
			callback.onFailure();
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((DefaultResResult)result);
	}
}

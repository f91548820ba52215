package com.belvaza.follow.request;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

/**
 * Routes the follow response to the caller. The callback may be null; failures still show a toast.
 * The caller hears onFinish once per request.
 */
class FollowRequestResponseHandler implements ResponseCallback {
	final FollowRequest owner;
	final FollowRequest.FollowRequestCallback callback;

	 FollowRequestResponseHandler(FollowRequest owner, FollowRequest.FollowRequestCallback callback){
		this.owner = owner;
		this.callback = callback;
	}

	public void handleResult(DefaultResResult attentionResult) {
		// When result is false there is no toast and no onSuccess; onFinish still runs.
		if(attentionResult.isResult_() && callback !=null) {
			callback.onSuccess(attentionResult);
		}
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public ResponseData<DefaultResResult> createResponseData() {
		return new DefaultResponseData();
	}

	@Override
	public void onError(Exception error) {
		// The error is shown like a failure, which also ends the request for the caller.
		onFailure(error.getMessage());
	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.showToastText(owner.context, errorMsg);

		if (callback != null){
			callback.onFinish();
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((DefaultResResult)result);
	}
}

/*
 * Passes follow-list responses to a MyFollowListCallback. A parsed result is logged and then
 * forwarded to onSuccess, while both errors and failures reach onFailure with a message.
 */
package com.belvaza.follow.request;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.follow.model.MyFlollowReqponseData;
import com.belvaza.follow.model.MyFlollowResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class MyFollowResponseHandler implements ResponseCallback {
	final MyFollowRequest owner;
	final MyFollowRequest.MyFollowListCallback callback;

	MyFollowResponseHandler(MyFollowRequest owner, MyFollowRequest.MyFollowListCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void handleResult(MyFlollowResult result) {
		Logger2.writeFileAsync("---获取我的关注/粉丝接口列表数目："
                + result.toString());
				callback.onSuccess(result);
	}

	@Override
	public ResponseData<MyFlollowResult> createResponseData() {
		// Supplies the response object that the request layer parses into a MyFlollowResult.
		return new MyFlollowReqponseData();
	}

	@Override
	public void onError(Exception error) {
		// An exception is reduced to its message, so the callback cannot tell an error from a
		// failure.
		callback.onFailure(error.getMessage());
	}

	@Override
	public void onFailure(String errorMsg) {
		callback.onFailure(errorMsg);
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((MyFlollowResult)result);
	}
}

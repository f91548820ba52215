/*
 * Response handler for the home page's follow-counts request. createResponseData names the parser;
 * onSuccess gives the parsed AttentionResult to the list adapter and redraws. Failures and
 * exceptions both end in a toast.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.follow.model.AttentionResponseData;
import com.belvaza.follow.model.AttentionResult;
import com.belvaza.net.ResponseCallback;

/**
 * Shows the user's circle, follow and fan counts and whether the signed-in user follows them.
 */
class FollowCallback implements ResponseCallback {
	final HomePageActivity activity;

	FollowCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<AttentionResult> createResponseData() {
		return new AttentionResponseData();
	}

	@Override
	public void onSuccess(Object result) {
		// The result is stored before notifyDataSetChanged so the redraw reads the new counts.
		activity.bbsAdapter.setAttentionResult((AttentionResult) result);
		activity.bbsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String message) {
		activity.showToast(message);
	}

	@Override
	public void onError(Exception e) {
		onFailure(e.getMessage());
	}
}

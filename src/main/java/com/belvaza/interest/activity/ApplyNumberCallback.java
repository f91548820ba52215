/*
 * Network callback that shows the number of pending join applications as a red badge on
 * InterestDetailDataActivity. InterestApplyNumberResponseData parses the response and onSuccess
 * passes it to showApplyNumber. Errors and failures both end in a toast.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.net.ResponseCallback;

class ApplyNumberCallback implements ResponseCallback {
    final InterestDetailDataActivity activity;

	ApplyNumberCallback(InterestDetailDataActivity activity) {
    	this.activity = activity;
	}
	
	public void showApplyNumber(InterestApplyNumberResult number) {
		// A null result or a count of zero or less hides the badge, and counts above 99 are
		// capped: 150 shows "99+", while 7 shows "7".
		if (number != null && number.getData() > 0) {
			activity.redPointView.setVisibility(View.VISIBLE);
			if (number.getData() > 99) {
				activity.redPointView.setText("99+");
			} else {
				activity.redPointView.setText(String.valueOf(number.getData()));
			}
		} else {
			activity.redPointView.setVisibility(View.GONE);
		}
	}

	@Override
	public ResponseData<InterestApplyNumberResult> createResponseData() {
		return new InterestApplyNumberResponseData();
	}

	@Override
	public void onError(Exception ex) {
		onFailure(ex.getMessage());
	}

	@Override
	public void onFailure(String msg) {
		activity.showToastMessage(msg);
	}

	@Override
	public void onSuccess(Object result) {
		showApplyNumber((InterestApplyNumberResult) result);
	}
}

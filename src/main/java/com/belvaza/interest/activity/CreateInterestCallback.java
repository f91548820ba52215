/*
 * Response callback for the create-circle request. It parses the reply with
 * CreateInterestResponse; a successful result makes the activity open its success page, while
 * failures and exceptions show the message as a toast.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.CreateInterestResponse;
import com.belvaza.interest.model.CreateInterestResult;
import com.belvaza.net.ResponseCallback;

class CreateInterestCallback implements ResponseCallback {
	final InterestCreateActivity activity;

	CreateInterestCallback(InterestCreateActivity activity) {
		this.activity=activity;
	}

	@Override
	public ResponseData<CreateInterestResult> createResponseData() {
		return new CreateInterestResponse();
	}

	@Override
	public void onSuccess(Object info) {
		onCreated((CreateInterestResult) info);
	}

	@Override
	public void onFailure(String err) {
		activity.showToast(err);
	}

	@Override
	public void onError(Exception ex) {
		onFailure(ex.getMessage());
	}
	
	/**
	 * The returned data is not read; reaching success is enough to move on.
	 */
	public void onCreated(CreateInterestResult data) {
		activity.openSuccessPage();
	}

}

/*
 * Finishes the modify screen once the server accepts the edited text. createResponseData supplies
 * DefaultResponseData. On success the server message is toasted, and the text captured at
 * construction is returned under the etInfo extra with RESULT_OK. The activity then finishes,
 * while failures and exceptions only toast and keep the screen open.
 */
package com.belvaza.interest.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ModifySaveCallback implements ResponseCallback {
	final InterestCircleModifyActivity activity;
	final String message;
	ModifySaveCallback(InterestCircleModifyActivity activity, String message) {
		this.activity=activity;
		this.message=message;
	}

	@Override
	public ResponseData<DefaultResResult> createResponseData() {
		return new DefaultResponseData();
	}

	@Override
	public void onSuccess(Object info) {
		onModifySaved((DefaultResResult) info);
	}

	@Override
	public void onFailure(String err) {
		activity.showToast(err);
	}

	@Override
	public void onError(Exception ex) {
		onFailure(ex.getMessage());
	}
	
	public void onModifySaved(DefaultResResult info) {
		activity.showToast(info.getMessage_());
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putString("etInfo", message);
		intent.putExtras(bundle);
		// setResult comes before finish so the caller receives the result and its extras.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}

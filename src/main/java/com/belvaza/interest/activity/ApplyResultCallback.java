/*
 * Handles the server reply to approving or rejecting one member application. On success it
 * broadcasts action_interest_apply_agree with the circle id, then marks the apply as state 1 when
 * agreed or 2 when rejected and redraws the list. Failures and exceptions show a toast and leave
 * the apply state untouched.
 */
package com.belvaza.interest.activity;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class ApplyResultCallback implements ResponseCallback {
	final InterestApplyListActivity activity;
	final InterestCircleUserApply apply;
	final boolean agree;
	
	ApplyResultCallback(InterestApplyListActivity activity, InterestCircleUserApply apply, boolean agree) {
		this.activity=activity;
		this.apply=apply;
		this.agree=agree;
	}

	@Override
	public ResponseData<DefaultResResult> createResponseData() {
		return new DefaultResponseData();
	}

	@Override
	public void onSuccess(Object info) {
		onApplyHandled((DefaultResResult) info);
	}

	@Override
	public void onFailure(String err) {
		activity.showToast(err);
	}

	@Override
	public void onError(Exception ex) {
		onFailure(ex.getMessage());
	}
	
	public void onApplyHandled(DefaultResResult info) {
		Intent intent = new Intent("action_interest_apply_agree");
    	intent.putExtra("arg_interest_id", activity.interestId);
    	activity.sendBroadcast(intent);
    	
		// 改变申请状态
    	apply.setApplyState(agree ? 1 : 2);
		// Redraws the rows so the changed apply state is displayed.
		activity.applyAdapter.notifyDataSetChanged();
	}

}

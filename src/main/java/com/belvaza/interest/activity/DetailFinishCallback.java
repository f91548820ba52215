/*
 * Join-dialog listener that closes InterestDetailDataActivity as soon as JoinInterestDialog
 * reports a result, whatever value next holds.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.JoinInterestDialog;

class DetailFinishCallback implements JoinInterestDialog.JoinListener {
    final InterestDetailDataActivity activity;

	DetailFinishCallback(InterestDetailDataActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onJoinResult(int next) {
		activity.finish();
	}

}

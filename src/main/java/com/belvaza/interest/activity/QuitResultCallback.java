/*
 * Leave listener for DetailQuitClickListener: when leaving succeeds, it ignores the result and
 * finishes the detail activity reached through the click listener.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.LeaveInterestApi;
import com.belvaza.rest.entities.DefaultResResult;

class QuitResultCallback implements LeaveInterestApi.LeaveListener {
	final DetailQuitClickListener quitter;
	QuitResultCallback(DetailQuitClickListener quitter) {
		this.quitter=quitter;
	}

	@Override
	public void onLeft(DefaultResResult result) {
		quitter.activity.finish();
	}
}

/*
 * Forwards a pass or reject action from an apply-list row widget to the owning activity's
 * reviewApply, passing the apply, the decision and the text unchanged.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.widget.InterestCircleUserApplyWidget;

class ApplyItemActionListener implements InterestCircleUserApplyWidget.ApplyActionListener {
	final InterestApplyListActivity activity;
	
	ApplyItemActionListener(InterestApplyListActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onApplyAction(InterestCircleUserApply apply, boolean pass, String err) {
		activity.reviewApply(apply, pass, err);
	}
}

/*
 * Click listener for the post list in InterestHomeActivity. It forwards the clicked post to the
 * activity's showBbsMenu.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.adapter.InterestHomeAdapter;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class HomeBbsInfoCallback implements InterestHomeAdapter.OnBbsClickListener {
	final InterestHomeActivity activity;

	HomeBbsInfoCallback(InterestHomeActivity activity) {
    	this.activity = activity;
	}

	@Override
    public void onBbsClick(BbsInfoResult bbsInfo) {
		activity.showBbsMenu(bbsInfo);
	}

}

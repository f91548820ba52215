/*
 * Click handler that asks LeaveInterestApi to leave the circle shown in the detail activity;
 * QuitResultCallback finishes the activity when onLeft fires.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.interest.business.LeaveInterestApi;

class DetailQuitClickListener implements android.view.View.OnClickListener {
    final InterestDetailDataActivity activity;

    DetailQuitClickListener(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        new LeaveInterestApi(activity).leaveCircle(activity.interestDetail.getId(), new QuitResultCallback(this));
    }
}

/*
 * Opens the pending-applications screen for one interest circle when the review count on a
 * MyInterestItemWidget row is tapped, building the intent from the row's context and the circle id
 * captured when the row was bound.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestApplyListActivity;
import com.belvaza.interest.model.InterestInfo;

class ApplyListClickListener implements View.OnClickListener {
    final MyInterestItemWidget widget;

    final InterestInfo info;

    ApplyListClickListener(MyInterestItemWidget widget, InterestInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = InterestApplyListActivity.createIntent(widget.getContext(), info.getId());
        widget.getContext().startActivity(intent);
    }
}

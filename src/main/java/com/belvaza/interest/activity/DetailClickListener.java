/*
 * Opens InterestDetailDataActivity for the circle, passing the loaded interestDetail into its
 * intent.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;

/**
 * 详情按钮监听
 */
class DetailClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    DetailClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until InterestDetailCallback has stored a detail, this field is null and taps do
        // nothing.
        if (activity.interestDetail != null) {
            Intent intent = InterestDetailDataActivity.createIntent(activity, activity.interestDetail);
            activity.startActivity(intent);
        }
    }
}

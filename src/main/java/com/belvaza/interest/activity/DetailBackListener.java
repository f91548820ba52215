/*
 * Click handler that finishes the InterestDetailDataActivity it was built with.
 */
package com.belvaza.interest.activity;

import android.view.View;

class DetailBackListener implements View.OnClickListener {

    final InterestDetailDataActivity activity;

    DetailBackListener(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

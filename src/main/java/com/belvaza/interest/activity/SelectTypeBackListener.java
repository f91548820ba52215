/*
 * Click handler that finishes the InterestSelectTypeActivity it was created with, with no other
 * step.
 */
package com.belvaza.interest.activity;

import android.view.View;

class SelectTypeBackListener implements View.OnClickListener {

    final InterestSelectTypeActivity activity;

    SelectTypeBackListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

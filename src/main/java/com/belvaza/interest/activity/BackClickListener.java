/*
 * Finishes InterestListActivity on tap through its activityInstance reference, not through the
 * listener's own activity field.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 返回按钮监听
 */
class BackClickListener implements View.OnClickListener {
    final InterestListActivity activity;

    BackClickListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activityInstance.finish();
    }
}

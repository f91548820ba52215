/*
 * Calls openPostNote on InterestHomeActivity when tapped; the listener keeps no state of its own.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 发帖按钮监听
 */
class HomeMenuClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    HomeMenuClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPostNote();
    }
}

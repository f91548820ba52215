/*
 * Calls showMoreMenu on InterestHomeActivity when tapped; the listener keeps no state of its own.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 首页操作按钮监听
 */
class HomeActionClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    HomeActionClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }
}

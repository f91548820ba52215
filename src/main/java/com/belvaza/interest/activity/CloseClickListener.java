/*
 * Finishes InterestHomeActivity when the bound view is tapped; the listener holds only the
 * activity reference.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 关闭按钮监听
 */
class CloseClickListener implements View.OnClickListener {
    final InterestHomeActivity activity;

    CloseClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

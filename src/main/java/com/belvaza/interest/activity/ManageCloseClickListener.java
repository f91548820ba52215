/*
 * Finishes InterestManageActivity when the bound view is tapped; no other state is kept.
 */
package com.belvaza.interest.activity;

import android.view.View;

/**
 * 管理页关闭按钮监听
 */
class ManageCloseClickListener implements View.OnClickListener {
    final InterestManageActivity activity;

    ManageCloseClickListener(InterestManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

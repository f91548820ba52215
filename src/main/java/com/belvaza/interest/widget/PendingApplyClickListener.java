/*
 * Answers a tap on the join button while an application is pending by showing a toast that it is
 * still under review.
 */
package com.belvaza.interest.widget;

import android.view.View;

class PendingApplyClickListener implements View.OnClickListener {
    final InterestHomeInfoWidget widget;

    PendingApplyClickListener(InterestHomeInfoWidget widget) {
        this.widget = widget;
    }

    public void onClick(View v) {
        widget.showToast("你提交的申请正在审核中");
    }
}

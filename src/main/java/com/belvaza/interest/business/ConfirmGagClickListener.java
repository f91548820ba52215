/*
 * Reads the ban length and reason from the gag dialog and, when both are set, calls the owner's
 * gagUser with the ids fixed at construction.
 */
package com.belvaza.interest.business;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.ui.widget.ToastUtils;

class ConfirmGagClickListener implements View.OnClickListener {
    final GagUserDialog owner;
    final long circleId;
    final long userId;

    ConfirmGagClickListener(GagUserDialog owner, long circleId, long userId) {
        this.owner = owner;
        this.circleId = circleId;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Buttons are checked in order 1, 3, 7 and the first checked one wins; none checked leaves
        // days at 0, which blocks the request below.
        int days = 0;
        if (owner.day1Button.isChecked()) {
            days = 1;
        } else if (owner.day3Button.isChecked()) {
            days = 3;
        } else if (owner.day7Button.isChecked()) {
            days = 7;
        }

        String reason = owner.reasonEdit.getText().toString();

        if (days == 0 || TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(owner.context, "请选择禁言时间和禁言理由");
        } else {
            owner.gagUser(circleId, userId, days, reason);
        }
    }
}

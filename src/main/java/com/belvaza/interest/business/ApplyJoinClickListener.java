/*
 * Click handler for the apply button of the review dialog: it reads the note from the owner's
 * reasonEdit and sends the join request for the circle id fixed at construction.
 */
package com.belvaza.interest.business;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.ui.widget.ToastUtils;

class ApplyJoinClickListener implements View.OnClickListener {
    final JoinInterestDialog owner;
    final long circleId;

    ApplyJoinClickListener(JoinInterestDialog owner, long circleId) {
        this.owner = owner;
        this.circleId = circleId;
    }

    @Override
    public void onClick(View v) {
        String applyNote = owner.reasonEdit.getText().toString();
        // An empty note only shows a prompt; no request is sent.
        if (TextUtils.isEmpty(applyNote)) {
            ToastUtils.showToast(owner.context, "请输入申请备注");
        } else {
            owner.joinInterest(circleId, applyNote);
        }
    }
}

package com.belvaza.interest.widget;

import com.belvaza.interest.dialog.RejectReasonDialog;

class ApplyResultCallback implements RejectReasonDialog.ApplyResultListener {
    final InterestCircleUserApplyWidget widget;

    ApplyResultCallback(InterestCircleUserApplyWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onApplyResult(String result) {
        // The result from the reason dialog is passed on as a rejection (false) together with the
        // reason text. Nothing happens if no listener is set.
        if (widget.applyListener != null) {
            widget.applyListener.reviewApply(widget.apply, false, result);
        }
    }
}

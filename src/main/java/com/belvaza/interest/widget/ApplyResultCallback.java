/*
 * Forwards a refusal from ApplyRefuseDialog to the widget's applyListener as a rejected action on
 * widget.apply, passing the entered result text; with no listener set, the refusal is dropped.
 */
package com.belvaza.interest.widget;

import com.belvaza.interest.dialog.ApplyRefuseDialog;

class ApplyResultCallback implements ApplyRefuseDialog.ApplyResultListener {
    final InterestCircleUserApplyWidget widget;

    ApplyResultCallback(InterestCircleUserApplyWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onRefuse(String result) {
        if (widget.applyListener != null) {
            widget.applyListener.onApplyAction(widget.apply, false, result);
        }
    }
}

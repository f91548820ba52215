/*
 * Starts the admire flow for one post: a click builds a reward dialog and hands the chosen amount
 * to AdmireSelectListener.
 */
package com.belvaza.bbs.widget;

import android.view.View;

import com.belvaza.bbs.dialog.RewardDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class AdmireDialogClickListener implements View.OnClickListener {

    final BbsAdmireWidget widget;

    final BbsInfoResult result;

    AdmireDialogClickListener(BbsAdmireWidget widget,
            BbsInfoResult result) {
        this.widget = widget;
        this.result = result;
    }

    @Override public void onClick(View v) {
        RewardDialog dialog = new RewardDialog(widget.getContext());
        // The select listener keeps this object and the dialog, so later steps can reach the
        // widget, the post and the dialog.
        dialog.setListener(new AdmireSelectListener(this,dialog));
        dialog.show();
    }
}

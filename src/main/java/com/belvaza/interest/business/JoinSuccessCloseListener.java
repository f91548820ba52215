/*
 * OK-button handler for the join success dialog built in showJoinSuccessDialog; it only dismisses
 * that Dialog.
 */
package com.belvaza.interest.business;

import android.app.Dialog;
import android.view.View;

class JoinSuccessCloseListener implements View.OnClickListener {
    final JoinInterestDialog owner;
    final Dialog dialog;

    JoinSuccessCloseListener(JoinInterestDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package com.belvaza.interest.dialog;

import android.view.View;

/**
 * Only closes the dialog; the listener is not called.
 */
class CancelClickListener implements View.OnClickListener{
    final ApplyRefuseDialog owner;
    CancelClickListener(ApplyRefuseDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}

/*
 * Click handler that dismisses the MyDialog it was given when clicked; the detail activity
 * reference is kept alongside the dialog.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DetailDismissListener implements View.OnClickListener {
    final InterestDetailDataActivity activity;
    final MyDialog dialog;

    DetailDismissListener(InterestDetailDataActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

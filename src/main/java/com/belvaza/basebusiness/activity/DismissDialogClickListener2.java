/*
 * Closes the activity's dialog on click, reading activity.dialog at click time so whichever dialog
 * the field holds then is the one dismissed.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Click listener that dismisses the dialog
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    DismissDialogClickListener2(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

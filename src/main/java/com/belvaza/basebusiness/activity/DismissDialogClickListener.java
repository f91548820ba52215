/*
 * Click handler that dismisses the login activity's current dialog; the dialog field must already
 * be set when the click arrives.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    DismissDialogClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the login screen's config dialog and does nothing else.
 */
package com.belvaza.ui.activity;

import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener {

    final LoginActivityNew activity;

    LoginDialogDismissListener(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.configDialog.dismiss();
    }
}

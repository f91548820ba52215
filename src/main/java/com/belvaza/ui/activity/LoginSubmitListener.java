/*
 * Click listener that only opens the login activity's config dialog through showConfigDialog.
 */
package com.belvaza.ui.activity;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    final LoginActivityNew activity;

    LoginSubmitListener(LoginActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfigDialog();
    }
}

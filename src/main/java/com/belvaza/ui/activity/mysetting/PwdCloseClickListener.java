package com.belvaza.ui.activity.mysetting;

import android.view.View;

/**
 * Click listener that finishes the password change screen without setting any result.
 */
class PwdCloseClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    PwdCloseClickListener(ModifyPwdActivity modifypwdactivity) {
        activity = modifypwdactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

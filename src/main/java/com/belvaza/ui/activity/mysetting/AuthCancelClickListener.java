/*
 * Click listener that cancels the activity's mobile-change confirmation dialog without sending
 * anything.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class AuthCancelClickListener implements View.OnClickListener {
    final ModifyMobileAuthienActivity activity;

    AuthCancelClickListener(ModifyMobileAuthienActivity modifymobileforsappactivity) {
        activity = modifymobileforsappactivity;
    }

    public void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}

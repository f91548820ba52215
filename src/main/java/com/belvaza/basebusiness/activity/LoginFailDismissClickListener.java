package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Click listener that increments the activity's fail counter and dismisses the dialog.
 */
class LoginFailDismissClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    /**
     * Holds the activity so the click can update its fail counter and dismiss its dialog.
     */
    LoginFailDismissClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The counter goes up before the dialog closes, so every dismissal through this button
        // counts as one failure.
        activity.failCount++;
        activity.dialog.dismiss();
    }
}

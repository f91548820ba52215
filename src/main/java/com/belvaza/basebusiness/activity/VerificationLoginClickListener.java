/*
 * Click handler that points number-keyboard input at the phone field by setting pendingState to 0.
 * It then scrolls to the login content and hides the soft keyboard. DelayedShowRunnable shows the
 * number keyboard 300 ms after the hide request.
 */
package com.belvaza.basebusiness.activity;

import android.os.Handler;
import android.view.View;

class VerificationLoginClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    VerificationLoginClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingState = 0;
        LoginAndRegistActivity.scrollToView(activity.scrollView, activity.loginScrollContent);
        activity.hideKeyboard();
        Handler handler = new Handler();
        handler.postDelayed(new DelayedShowRunnable(this), 300);
    }
}

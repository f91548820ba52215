package com.belvaza.basebusiness.activity;

/**
 * Runnable that dismisses the activity's progress dialog.
 */
class LoginCheckRunnable implements Runnable {
    final LoginAndRegistActivity activity;

    LoginCheckRunnable(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only dismisses the progress dialog; it is meant to be posted to run after a login check.
        activity.dismissProgress();
    }
}

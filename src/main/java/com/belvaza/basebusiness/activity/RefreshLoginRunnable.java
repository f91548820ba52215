package com.belvaza.basebusiness.activity;

/**
 * Runnable that hides the keyboard of the activity
 */
class RefreshLoginRunnable implements Runnable {
    final LoginAndRegistActivity activity;

    RefreshLoginRunnable(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only hides the keyboard; it is meant to be posted so it runs after the current layout
        // pass.
        activity.hideKeyboard();
    }
}

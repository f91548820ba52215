/*
 * Deferred task that focuses the password field first and then toggles the soft keyboard, so the
 * keyboard applies to the newly focused field.
 */
package com.belvaza.basebusiness.activity;

class LoginFocusRunnable implements Runnable {
    final LoginAndRegistActivity activity;

    LoginFocusRunnable(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.passwordEdit.requestFocus();
        this.activity.toggleKeyboard();
    }
}

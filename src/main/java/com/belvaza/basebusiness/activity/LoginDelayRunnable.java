/*
 * Deferred task that calls the login activity's showThirdNameTip. It holds nothing besides the
 * activity reference.
 */
package com.belvaza.basebusiness.activity;

class LoginDelayRunnable implements Runnable {
    final LoginAndRegistActivity activity;

    LoginDelayRunnable(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showThirdNameTip();
    }
}

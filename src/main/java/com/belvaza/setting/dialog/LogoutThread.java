/*
 * Background thread that resets login-related preferences, runs a LoginRequest setup, then hands
 * navigation to the login screen back to the dialog's main-thread handler.
 */
package com.belvaza.setting.dialog;

import com.belvaza.net.LoginRequest;

class LogoutThread extends Thread {
final   CancelAccountDialog dialog;

    LogoutThread( CancelAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        // Any Exception from the preference writes or the request is printed and swallowed, so the
        // navigation below is posted whether or not these steps succeed.
        try {



            dialog.preference.setChangeKeyStatus(false);
            dialog.preference.setLoginStatus(false);
            dialog.preference.setBbsToken("");



            LoginRequest request = new LoginRequest();

            request.runSetup();

        } catch (Exception e) {

            e.printStackTrace();

        }
       // Return to the login screen on the main thread
       dialog.handler.post(new NavigateToLoginRunnable(this));
    }
}

/*
 * Runnable posted to the main thread that opens LoginAndRegistActivity, using the context of the
 * dialog it reaches through the posting LogoutThread.
 */
package com.belvaza.setting.dialog;

import android.content.Intent;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;

class NavigateToLoginRunnable implements Runnable {


   final LogoutThread thread;

    NavigateToLoginRunnable(LogoutThread thread) {

        this.thread = thread;
    }

    @Override
    public void run() {
        Intent intent = new Intent(thread.dialog.getContext(), LoginAndRegistActivity.class);

        // Starting an activity from a context that is not an Activity requires this flag; with it,
        // the call works whatever the dialog's context wraps.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        thread.dialog.getContext().startActivity(intent);
    }
}

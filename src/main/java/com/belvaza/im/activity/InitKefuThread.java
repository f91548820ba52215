package com.belvaza.im.activity;

import com.belvaza.support.SystemApplication;

/**
 * Runs initRemoteAccessor off the main thread and asks for an account only when it returns false.
 */
class InitKefuThread extends Thread {
    final ChatOnlineNewActivity activity;

    InitKefuThread(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SystemApplication.initRemoteAccessor()) {
            this.activity.requestHuanXinAccount();
        }
    }
}

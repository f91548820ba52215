package com.belvaza.im.activity;

import com.hyphenate.chat.ChatClient;

/**
 * Checks the customer-service chat login off the main thread and asks for an account when not logged in.
 */
class InitKefuThread extends Thread {
    final ChatOnlineNewActivity activity;

    InitKefuThread(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            this.activity.requestHuanXinAccount();
        }
    }
}

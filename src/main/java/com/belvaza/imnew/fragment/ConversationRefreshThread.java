/*
 * Background thread, started from the conversation fragment, that logs in through
 * HuanXinLoginHelper only when ChatClient reports no earlier login; if the client is already
 * logged in, run does nothing.
 */
package com.belvaza.imnew.fragment;

import com.hyphenate.chat.ChatClient;
import com.belvaza.imnew.HuanXinLoginHelper;

class ConversationRefreshThread extends Thread {
    final WXConversationFragment fragment;

    ConversationRefreshThread(WXConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean loginBefore = ChatClient.getInstance().isLoggedInBefore();
        if (!loginBefore) {
            HuanXinLoginHelper.loginHuanXin();
        }
    }
}

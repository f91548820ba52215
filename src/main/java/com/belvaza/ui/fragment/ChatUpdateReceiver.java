/*
 * Reloads the recent-message list when the message-list update broadcast arrives. The
 * recent-contacts action is matched but does nothing, and any other action is ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatUpdateReceiver extends BroadcastReceiver {
    private final FragmentChat host;
    ChatUpdateReceiver(FragmentChat host) { this.host = host; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist")) {
            host.loadRecentMessages();
        } else if (intent.getAction().equals("com.drarara.mobile.ncp.friend.updateMsgrecentcontacts")) {
        }
    }
}

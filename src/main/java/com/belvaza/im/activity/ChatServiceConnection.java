/*
 * Links the group chat screen to the chat service through a Messenger. On connect, it stores the
 * messenger and reports the current group's index as the active chat. On disconnect, it reports an
 * empty value and then drops the messenger.
 */
package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ChatServiceConnection implements ServiceConnection {
    final ChatGroupOnlineActivity activity;
    ChatServiceConnection(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        activity.sendCurrentChatUser(activity.group.getIndex());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs while serviceMessenger is still set; the field is set to null only after the empty
        // value has been sent.
        activity.sendCurrentChatUser("");
        activity.serviceMessenger = null;
    }

}

/*
 * Links the chat screen to the chat service through a Messenger. On connect, it stores the
 * messenger and reports the current chat partner's ID. On disconnect, it reports an empty ID and
 * then drops the messenger.
 */
package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ChatOnlineServiceConnection implements ServiceConnection {
    final ChatOnlineActivity activity;
    ChatOnlineServiceConnection(ChatOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        activity.sendToService(activity.chatUser.getID().toString());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        // Called while serviceMessenger is still set; the field is cleared only after this report.
        activity.sendToService("");
        activity.serviceMessenger = null;
    }
}

/*
 * Tracks the bind to the chat service for CataLogTreeActivity, keeping its serviceMessenger and
 * bound flag in step with the connection and telling the service about foreground state.
 */
package com.belvaza.im.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ChatServiceConnection2 implements ServiceConnection {
    final CataLogTreeActivity activity;
    ChatServiceConnection2(CataLogTreeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        activity.bound = true;
        activity.notifyService("CataLog_chatMsgCenter_foreground");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // notifyService runs before serviceMessenger is cleared, so the messenger is still set
        // while it runs.
        activity.notifyService("");
        activity.serviceMessenger = null;
        activity.bound = false;

    }
}

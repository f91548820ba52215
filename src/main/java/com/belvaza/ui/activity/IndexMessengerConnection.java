/*
 * Service connection that, once bound, wraps the service binder in a Messenger kept on the
 * activity and immediately sends message code 1 to it. The message carries the current user from
 * LoginUserConverter as a string under the key "user". On disconnect it clears the activity's
 * messenger, so a null field shows the service is gone.
 */
package com.belvaza.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.belvaza.im.transform.LoginUserConverter;

class IndexMessengerConnection implements ServiceConnection {

    final IndexActivity activity;

    IndexMessengerConnection(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 连接上服务的时候会执行
        activity.serviceMessenger = new Messenger(service);

        // 通过Message指定要启动的操作，并通过setData传递数据。
        Message msg = Message.obtain(null, 1, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putString("user", new LoginUserConverter().loadCurrentUser().toString());
        msg.setData(bundle);
        try {
            // 发送Message到服务。
            activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // A failed send is only printed, and the messenger stays set.
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 断开服务的时候会执行
        activity.serviceMessenger = null;
    }
}

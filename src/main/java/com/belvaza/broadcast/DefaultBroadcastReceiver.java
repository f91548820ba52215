/*
 * A broadcast receiver that registers itself on the stored Context for the given actions and hands
 * each received Intent to one replaceable callback. register must run before unregister, and both
 * use the same Context, so the instance is registered and released as a pair.
 */
package com.belvaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 默认广播实现类
 */
public class DefaultBroadcastReceiver extends BroadcastReceiver implements BroadcastController {
    private Context context;
    private ReceiverCallback listener;

    public DefaultBroadcastReceiver(Context context) {
        this.context = context;
    }

    /* 取消广播监听 @see com.belvaza.broadcast.BroadcastController#unregister()*/
    @Override
    public void unregister() {
        context.unregisterReceiver(this);
    }

    /* 设置回调接口 @see com.belvaza.broadcast.BroadcastController#setListener(com.belvaza.broadcast
     * .ReceiverCallback)*/
    @Override
    public void setListener(ReceiverCallback listener) {
        this.listener = listener;
    }

    /* 注册广播监听 @see com.belvaza.broadcast.BroadcastController#register(java.lang.String[])*/
    @Override
    public void register(String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        // With null or no actions the filter holds no actions, so no broadcast action matches it.
        if (actions != null && actions.length > 0) {
            for (String action : actions)
                intentFilter.addAction(action);
        }
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while no listener is set are dropped.
        if (listener != null)
            listener.onReceive(context, intent);
    }
}

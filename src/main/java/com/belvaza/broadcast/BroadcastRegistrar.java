/*
 * Holds a controller and the action list fixed at construction, and forwards register, setListener
 * and unregister to that controller; the Context constructor uses a DefaultBroadcastReceiver as
 * the controller.
 */
package com.belvaza.broadcast;

import android.content.Context;

/**
 * 广播注册封装类
 */
public class BroadcastRegistrar {
    private BroadcastController controller;
    private String[] actions;

    public BroadcastRegistrar(Context context, String... actions) {
        this(new DefaultBroadcastReceiver(context), actions);
    }

    public BroadcastRegistrar(BroadcastController controller, String... actions) {
        this.controller = controller;
        this.actions = actions;
    }

    public void register() {
        // Every call reuses the actions given at construction.
        controller.register(actions);
    }

    public void setListener(ReceiverCallback listener) {
        controller.setListener(listener);
    }

    public void unregister() {
        controller.unregister();
    }
}

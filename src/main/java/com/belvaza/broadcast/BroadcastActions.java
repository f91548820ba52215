package com.belvaza.broadcast;

/**
 * 广播动作常量
 */
public class BroadcastActions {
    /**
     * 回复状态改变
     */
    public static final String REPLY_CHANGE_ACTION = "reply_change";
    /**
     * Js Callback
     */
    public static final String JS_CALLBACK_ACTION  = "js_callback";
}

/*
 * Background thread that sleeps 25 seconds and then sends a message with what 0 to the handler it
 * was given. CloseProgressHandler treats that message as the signal to close its dialog.
 */
package com.drarara.mobile.ncp.im.group;

import android.os.Handler;
import android.os.Message;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * 用来当消息发送不成功时关闭对话窗口
 *
 */
public class OperationTimeoutThread extends Thread {
    public static final int TIMEOUT_MILLIS = 25000;
    private Handler handler;

    public OperationTimeoutThread(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        // Interrupting the thread during the sleep cancels the timeout, because run returns before
        // any message is built or sent.
        try {
            sleep(TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            LogUtils.debug(".......... 消息发送等待线程被中断，说明操作成功");
            return;
        }
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }
}

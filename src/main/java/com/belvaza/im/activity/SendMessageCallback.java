/*
 * Receives the result of one customer-service send and posts a SendSuccessRunnable or
 * SendFailureRunnable to the activity's uiHandler, so the status change and list redraw run on
 * that handler's thread. It holds the task and the message for those runnables to read; progress
 * reports are ignored.
 */
package com.belvaza.im.activity;

import com.hyphenate.helpdesk.callback.Callback;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;

class SendMessageCallback implements Callback {
    final ChatMessageInfo info;
    final SendKefuMessageTask task;

    SendMessageCallback(SendKefuMessageTask sendKefuMessageTask, ChatMessageInfo chatMessageInfo) {
        this.task = sendKefuMessageTask;
        this.info = chatMessageInfo;
    }

    @Override
    public void onError(int code, String message) {
        this.task.activity.uiHandler.post(new SendFailureRunnable(this, code, message));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        this.task.activity.uiHandler.post(new SendSuccessRunnable(this));
    }
}

/*
 * Posted to the UI handler by SendMessageCallback when a customer-service send fails. It logs the
 * error code and text, marks the sent message as -1, saves that status by row id and redraws the
 * message list.
 */
package com.belvaza.im.activity;

import com.belvaza.utils.Logger2;

class SendFailureRunnable implements Runnable {
    final SendMessageCallback callback;
    private final int code;
    private final String message;

    SendFailureRunnable(SendMessageCallback sendMessageCallback, int errorCode, String errorMessage) {
        this.callback = sendMessageCallback;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        Logger2.errorMessage("%s", "msg send faild!:" + this.code + "," + this.message);
        this.callback.info.setStatusCall(-1);
        // The status is saved to the database before the list is told to redraw.
        this.callback.task.activity.saveMessageStatus(this.callback.info.getId(), this.callback.info.getStatusCall());
        this.callback.task.activity.messageAdapter.notifyDataSetChanged();
    }
}

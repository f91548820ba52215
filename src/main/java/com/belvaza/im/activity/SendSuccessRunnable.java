/*
 * Posted by SendMessageCallback after a successful send. It sets the message's status to 1, saves
 * it by row id, then redraws the message list.
 */
package com.belvaza.im.activity;

class SendSuccessRunnable implements Runnable {
    final SendMessageCallback callback;

    SendSuccessRunnable(SendMessageCallback sendMessageCallback) {
        this.callback = sendMessageCallback;
    }

    @Override
    public void run() {
        this.callback.info.setStatusCall(1);
        this.callback.task.activity.saveMessageStatus(this.callback.info.getId(), this.callback.info.getStatusCall());
        this.callback.task.activity.messageAdapter.notifyDataSetChanged();
    }
}

package com.belvaza.im.activity;

/**
 * Scrolls to the last item on behalf of the message list handler.
 */
class GroupScrollRunnable implements Runnable {
    final ChatGroupOnlineActivity.MessageListHandler handler;

    GroupScrollRunnable(ChatGroupOnlineActivity.MessageListHandler messageListHandler) {
        this.handler=messageListHandler;
    }

    @Override
    public void run() {
        // The handler's activity field gives access to the list.
        handler.activity.listView.setSelection(handler.activity.chatAdapter.getCount() - 1);

    }
}

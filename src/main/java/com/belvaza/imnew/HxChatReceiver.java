/*
 * Receiver for ordered broadcasts that stops each one from reaching lower-priority receivers. It
 * then reads the msgid and from extras and looks up the sender's conversation in the chat client.
 */
package com.belvaza.imnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;

class HxChatReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        abortBroadcast();

        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");

        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(from);

        // The message lookup runs only when the conversation exists, so a null conversation is
        // never dereferenced.
        if (conversation != null && conversation.getMessage(msgid) != null) {
        }

    }

    HxChatReceiver( final HxChatNotifier notifier) {
        super();
        this.owner = notifier;
    }


    final HxChatNotifier owner;
}

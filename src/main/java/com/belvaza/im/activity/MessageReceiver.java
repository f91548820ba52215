/*
 * Receives chat broadcasts for ChatOnlineActivity. A received-message broadcast with a chat
 * message extra appends that message to chatAdapter and posts a scroll to the new last row. A
 * send-failure broadcast with the extra marks the matching message in the list as -1, saves that
 * status and redraws the list. Broadcasts with other actions, or without the extra, are ignored.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.utils.Logger2;

import net.drarara.campus.im.message.impl.ChatMessage;

class MessageReceiver extends BroadcastReceiver {
    final ChatOnlineActivity activity;

    MessageReceiver(ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.drarara.mobile.ncp.service.chat.msgrecv") && intent.hasExtra(ImConstants.EXTRA_CHAT_MESSAGE)) {
            this.activity.chatAdapter.addMessage((ChatMessageInfo) intent.getSerializableExtra(ImConstants.EXTRA_CHAT_MESSAGE));
            // The scroll is posted rather than run here, so it happens after this callback returns
            // and the adapter already holds the new row.
            this.activity.handler.post(new ReceiverScrollRunnable(this));
        } else if (intent.getAction().equals("com.drarara.mobile.ncp.service.chat.msgsend.fail") && intent.hasExtra(ImConstants.EXTRA_CHAT_MESSAGE)) {
            try {
                // The failure extra is cast to ChatMessage, not ChatMessageInfo; a failed cast is
                // caught below and only logged.
                ChatMessage error = (ChatMessage) intent.getSerializableExtra(ImConstants.EXTRA_CHAT_MESSAGE);
                int i = 0;
                // mark the matching message in the list as failed
                while (i < this.activity.chatAdapter.getCount()) {
                    ChatMessageInfo msg = this.activity.chatAdapter.getMessage(i);
                    // Matching is by row id, and only the first match is updated before returning;
                    // if no message matches, nothing changes.
                    if (msg.getId() == error.getId()) {
                        msg.setStatusCall(-1);
                        this.activity.updateMessageStatus(msg.getId(), msg.getStatusCall());
                        this.activity.chatAdapter.notifyDataSetChanged();
                        return;
                    }
                    i++;
                }
            } catch (Exception e) {
                Logger2.errorMessage("CHAT_SERVICE_MSGSEND_FAIL ----error+%s", e.getMessage());
            }
        }
    }
}

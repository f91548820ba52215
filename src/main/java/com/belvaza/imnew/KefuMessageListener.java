/*
 * SDK message listener that forwards received chat messages to the HxChatNotifier. It also writes
 * each message's status to a log file asynchronously and asks UnreadPollThread to update its
 * provider with an empty ContentValues.
 */
package com.belvaza.imnew;

import android.content.ContentValues;

import com.hyphenate.chat.Message;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.utils.Logger2;
import com.zz.it.kefu_huanxin.KefuEventListener;

import java.util.List;

class KefuMessageListener implements KefuEventListener.MessageListener {
    @Override
    public void onMessageReceived(List<Message> list) {
        for (final Message emMessage : list) {
            // Ordinary messages are forwarded whatever their status, and before their status is
            // logged.
            owner.onMessageReceived(emMessage);
            Message message = emMessage;
            String s = "环信普通信息状态：" + message.getStatus();
            Logger2.writeFileAsync(s);
            ContentValues contentValues = new ContentValues();
            UnreadPollThread.updateProvider(contentValues);
        }
    }

    @Override
    public void onCmdMessageReceived(List<Message> list) {
        for (final Message cmdMessage : list) {
            Message message = cmdMessage;
            String s = "环信指令信息状态：" + message.getStatus();
            Logger2.writeFileAsync(s);
            // Command messages are handled differently: every one is logged, but only those with
            // SUCCESS status are forwarded and trigger the provider update.
            if (cmdMessage.getStatus() == Message.Status.SUCCESS) {
                owner.onMessageReceived(cmdMessage);
                ContentValues contentValues = new ContentValues();
                UnreadPollThread.updateProvider(contentValues);
            }
        }
    }

    KefuMessageListener(final HxChatNotifier notifier) {
        super();
        this.owner = notifier;
    }

    final HxChatNotifier owner;
}

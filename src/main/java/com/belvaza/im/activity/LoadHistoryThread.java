/*
 * Background thread that reads a group conversation page of up to 15 messages for the current
 * group and user, then hands it to the activity's message list handler. It also broadcasts two
 * update actions and refreshes the unread state. The handler message uses what=0 with the list in
 * obj when rows were found, and what=-1 when none were.
 */
package com.belvaza.im.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Message;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.rest.callback.UnreadPollThread;

import java.util.List;

class LoadHistoryThread extends Thread {
    final ChatGroupOnlineActivity activity;
    LoadHistoryThread(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        ChatMessageDao mdao = new ChatMessageDao();
        try {

            List<ChatMessageInfo> messages = mdao.readGroupConversation(
                    activity.group.getIndex(), activity.currentUser.getId(),
                    15);

            // Both broadcasts go out before the handler message, whether or not any rows were
            // found.
            Intent updateIntent = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
            activity.sendBroadcast(updateIntent);
            updateIntent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
            activity.sendBroadcast(updateIntent);


            // The result is handed to the activity's handler as a plain Message instead of
            // touching views from this background thread.
            Message message = new Message();

            if (messages != null && messages.size() > 0) {
                message.what = 0;
                message.obj = messages;
            } else {
                LogUtils.debug("未加载到历史数据.");
                message.what = -1;
            }

            activity.messageListHandler.sendMessage(message);
            //刷新未读消息状态
            UnreadPollThread.updateProvider(new ContentValues());
        } catch (SQLiteException e) {
            // A database error is only printed. No handler message is sent, and the unread refresh
            // is skipped.
            e.printStackTrace();
        }
    }
}

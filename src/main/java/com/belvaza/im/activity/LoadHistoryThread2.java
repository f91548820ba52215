/*
 * Loads the whole stored conversation between the logged-in user and the activity's chatUser on a
 * worker thread and delivers it through messageListHandler. It first broadcasts the message-added
 * and message-list-update actions. It then turns any message still at status 0 into -1 in the
 * database. It sends the handler what = -1 when nothing was found, or what = 0 with the list in
 * obj, and finally calls UnreadPollThread.updateProvider with empty values.
 */
package com.belvaza.im.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Message;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.List;

class LoadHistoryThread2 extends Thread {
    final ChatOnlineActivity activity;

    LoadHistoryThread2(ChatOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new ChatMessageDao is made for this thread instead of using the activity's
        // chatMessageDao.
        ChatMessageDao dao = new ChatMessageDao();
        List<ChatMessageInfo> msgList;
        // Only SQLiteException is caught; any other exception ends this thread before a message
        // reaches the handler.
        try {
            msgList = dao.readConversation(BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).getId().longValue(), this.activity.chatUser.getID().longValue(), 0);
            Intent intent = new Intent("com.drarara.mobile.ncp.chatmsgcenter.updatemsglist");
            Intent intent2 = new Intent("com.drarara.mobile.ncp.service.chat.msgadded");
            // Both broadcasts go out before the result is checked, so listeners are told to
            // refresh even when no history was found.
            this.activity.sendBroadcast(intent2);
            this.activity.sendBroadcast(intent);
            Message msg = new Message();
            if (msgList == null || msgList.size() <= 0) {
                LogUtils.debug("未加载到历史数据.");
                msg.what = -1;
            } else {
                for (ChatMessageInfo message : msgList) {
                    if (message.getStatusCall() == 0) {
                        message.setStatusCall(-1);
                        this.activity.updateMessageStatus(message.getId(), message.getStatusCall());
                    }
                }
                msg.what = 0;
                msg.obj = msgList;
            }
            // The list is handed to the handler's thread, which fills the view rather than this
            // worker thread.
            this.activity.messageListHandler.sendMessage(msg);
            // Runs only after the handler message is queued; a SQLiteException thrown earlier
            // skips it.
            UnreadPollThread.updateProvider(new ContentValues());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}

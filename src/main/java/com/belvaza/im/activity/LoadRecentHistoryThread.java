/*
 * On a worker thread, reads the stored conversation between the logged-in user and the fixed peer
 * id "66". It turns every message still at status 0 into -1 through saveMessageStatus, then calls
 * UnreadPollThread.updateProvider with empty values. The list read is neither shown nor returned;
 * only the status changes and the provider update take effect.
 */
package com.belvaza.im.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.List;

class LoadRecentHistoryThread extends Thread {
    final ChatOnlineNewActivity activity;

    LoadRecentHistoryThread(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatMessageDao dao = new ChatMessageDao();
        List<ChatMessageInfo> msgList;
        try {
            // "66" is the same recipient id that SendKefuMessageTask writes, so this reads the
            // messages that task stores.
            msgList = dao.readConversation(BeanFactoryHelper.getInstance().getBean(LoginUserResult.class).getId().longValue(), Long.parseLong("66"), 0);
            if (msgList == null || msgList.size() <= 0) {
                LogUtils.debug("未加载到历史数据.");
            } else {
                for (ChatMessageInfo message : msgList) {
                    if (message.getStatusCall() == 0) {
                        message.setStatusCall(-1);
                        this.activity.saveMessageStatus(message.getId(), message.getStatusCall());
                    }
                }
            }
            // Runs even when no history was found, but not after a SQLiteException.
            UnreadPollThread.updateProvider(new ContentValues());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}

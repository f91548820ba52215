/*
 * Loads an older page of group messages in the background and merges it into the open chat list.
 * doInBackground queries up to 15 history messages through the activity's DAO. onPostExecute then
 * sets icons, rewrites status 0 to -1 and saves it, and adds the page to the adapter. It also sets
 * the list selection and ends the refresh and load-more states. Parameters arrive as strings:
 * indexes 0 and 2 are parsed as long, and index 1 is used as it is.
 */
package com.belvaza.im.activity;

import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.ui.util.TimeFormatter;

import java.util.List;

class LoadMessagesTask extends AsyncTask<String, Void, List<ChatMessageInfo>> {
    final ChatGroupOnlineActivity activity;
    LoadMessagesTask(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }


    protected List<ChatMessageInfo> queryMessages(String... p) {
        List<ChatMessageInfo> addMessages = null;
        try {

            // The argument order differs from the parameter order: p[1] goes first, then p[2] and
            // p[0] as longs. Non-numeric text in p[0] or p[2] throws NumberFormatException, which
            // this catch does not handle.
            addMessages = activity.messageDao.getGroupHistoryMessages(p[1], Long.parseLong(p[2]),
                    Long.parseLong(p[0]), 15);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return addMessages;
    }

    protected void onMessagesLoaded(List<ChatMessageInfo> result) {
        // Runs on the UI thread, since it is reached from onPostExecute.
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            for (ChatMessageInfo cm : result) {
                // An icon is requested for messages from other senders and for any message with
                // flag 1. The sender id must parse as a long.
                if (cm.getFlg() == 1||!cm.getFrom().equals(activity.currentUser.getId().toString())) {
                    String ic = activity.doRequstUserIcon(Long.parseLong(cm.getFrom()),activity.currentUser.getId());
                    cm.setIcon(ic);
                }
                // A loaded message still at status 0 is rewritten to -1 and passed to the
                // activity's status update, the same value the receiver sets on a send failure.
                if (cm.getStatusCall() == 0) {
                    cm.setStatusCall(-1);
                    activity.updateMessageStatus(cm.getId(), cm.getStatusCall());
                }
            }

            activity.adapter.addMessages(result);
            // The page size becomes the row the posted runnable selects; for example, 15 loaded
            // messages select row 15.
            activity.pendingCount = result.size();
            activity.uiHandler.post(new ScrollAfterLoadRunnable(this));

        }
        // The refresh time is set and both indicators are stopped even when nothing was loaded or
        // the query failed and returned null.
        activity.listView.setRefreshTime(TimeFormatter.format(System
                .currentTimeMillis()));
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

    }

    @Override
    protected List<ChatMessageInfo> doInBackground(String... params) {
        return queryMessages(params);
    }

    @Override
    protected void onPostExecute(List<ChatMessageInfo> result) {
        onMessagesLoaded(result);
    }
}

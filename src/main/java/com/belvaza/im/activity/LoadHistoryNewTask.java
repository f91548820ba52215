/*
 * Loads one page of older messages for ChatOnlineNewActivity from messageDb on a background thread
 * and hands them to messageAdapter on the UI thread. doInBackground reads at most 15 messages in
 * the range given by its three Long arguments and turns any message still at status 0 into -1 in
 * the database. onPostExecute adds the page, selects the row at the page size, and always ends the
 * list's refresh and load-more states.
 */
package com.belvaza.im.activity;

import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.ui.util.TimeFormatter;

import java.util.List;

class LoadHistoryNewTask extends AsyncTask<Long, Void, List<ChatMessageInfo>> {
    final ChatOnlineNewActivity activity;

    LoadHistoryNewTask(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<ChatMessageInfo> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            this.activity.messageAdapter.addMessages(result);
            // pendingCount keeps the page size; after a full page of 15 the list selects position
            // 15.
            this.activity.pendingCount = result.size();
            this.activity.messageList.setSelection(this.activity.pendingCount);
        }
        // These lines run even when nothing was loaded, so the refresh and load-more indicators
        // always stop.
        this.activity.messageList.setRefreshTime(TimeFormatter.formatTime(System.currentTimeMillis()));
        this.activity.messageList.stopRefresh();
        this.activity.messageList.stopLoadMore();
    }

    @Override
    protected List<ChatMessageInfo> doInBackground(Long... params) {
        List<ChatMessageInfo> result = null;
        try {
            // Needs at least three Long arguments, passed to getMessagesInRange in reverse order
            // (third, second, first) with a page size of 15.
            result = this.activity.messageDb.getMessagesInRange(params[2].longValue(), params[1].longValue(), params[0].longValue(), 15);
            if (result != null && result.size() > 0) {
                for (ChatMessageInfo message : result) {
                    // A message still at status 0 has no recorded send result, so it gets -1, the
                    // value the failure path also stores, saved by row id.
                    if (message.getStatusCall() == 0) {
                        message.setStatusCall(-1);
                        this.activity.saveMessageStatus(message.getId(), message.getStatusCall());
                    }
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // On a database error the page is dropped; onPostExecute then adds nothing but still
            // stops the refresh.
            result = null;
        }
        return result;
    }
}

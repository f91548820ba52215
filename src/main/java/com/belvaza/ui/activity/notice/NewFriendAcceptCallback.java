/*
 * Completes a friend acceptance once the server replies. It marks the request at the saved
 * position as accepted (status 1), saves the cached list, redraws the rows, and starts a friend
 * update task on the shared thread pool.
 */
package com.belvaza.ui.activity.notice;

import android.os.AsyncTask;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.callback.FriendUpdateTask;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.message.NewFriendInfoResult;

class NewFriendAcceptCallback extends TextTaskCallback {
    final NewFriendNoticeActivity activity;

    /**
     * Index into the adapter's items, captured when the request was sent; the reply updates
     * whatever item sits at this index at that time.
     */
    private final int position;

    NewFriendAcceptCallback(NewFriendNoticeActivity newfriendactivity, int position) {
        activity = newfriendactivity;
        this.position = position;
    }

    protected void handleAcceptResult(DefaultResResult defaultResResult) {
        NewFriendInfoResult item = activity.adapter.getItems().get(position);
        item.setStatus(1);
        activity.saveCachedNotices();
        activity.adapter.notifyDataSetChanged();
        // The shared thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        new FriendUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);

    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        return new DefaultResponseData();
    }

    @Override
    protected void success(Object data) {
        handleAcceptResult((DefaultResResult) data);
    }
}

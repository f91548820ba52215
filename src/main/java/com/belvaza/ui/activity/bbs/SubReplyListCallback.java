/*
 * Handles a page of sub-replies for the floor detail screen. It sets the title, accumulates the
 * rows into the activity's sub-reply list, records the last id for the next page, and shows
 * everything through one floor result in the adapter. DeleteSubReplyCallback relies on that single
 * entry later.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.ui.util.TimeFormatter;

import java.util.List;

class SubReplyListCallback implements ResponseCallback {

    final BbsNoteFloorDetailActivity activity;

    SubReplyListCallback(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<BbsSubReplayListResult> createResponseData() {
        return new BbsSubReplayListResponse();
    }

    @Override
    public void onSuccess(Object object) {
        onSubReplysLoaded((BbsSubReplayListResult) object);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
    }

    public void onSubReplysLoaded(BbsSubReplayListResult result) {

        // Ends the loading state first, on success as well as on a null result.
        activity.finishLoad();
        // Cleared on every response, so a null result leaves the adapter's data with no entries.
        activity.subReplyResults.clear();
        if (result != null) {
            if (result.getFloor() != null) {
                // Uses the floor number with a floor suffix as the title, or a fixed reply-details
                // title when there is none.
                activity.setTitleMessage(result.getFloor() + "楼");
            } else {
                activity.setTitleMessage("回复详情");
            }

            activity.emptyView.setVisibility(View.GONE);
            List<BbsReplaySubItemInfo> subItemInfos = result.getReplySub()
                    .getRows();
            // Load type 1 replaces the list with this page. Any other type appends to it, so 10
            // cached plus a page of 10 gives 20.
            if (activity.loadType == 1)
                activity.subItems = subItemInfos;
            else
                activity.subItems.addAll(subItemInfos);

            // The last row's id becomes the cursor for the next page; an empty page keeps the
            // previous cursor.
            if (subItemInfos != null && subItemInfos.size() > 0) {
                activity.lastSubId = subItemInfos.get(subItemInfos.size() - 1)
                        .getId();
            }
            activity.pendingId = result.getUserId();
            activity.noteTitle = result.getName();
            // The result's sub-reply rows are pointed at the full accumulated list, so the single
            // entry shows every page so far.
            result.getReplySub().setRows(activity.subItems);

            activity.subReplyResults.add(result);
            activity.listView.setAdapter(activity.adapter);
            // The adapter always holds exactly one entry, this floor result.
            activity.adapter.setItems(activity.subReplyResults);
        } else {
            // The empty view appears only on a type 1 load; a failed append keeps what is already
            // shown.
            if (activity.loadType == 1) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
        // The refresh time is stamped on every response, including a null one.
        activity.listView.setRefreshTime(TimeFormatter.formatTime(System.currentTimeMillis()));
    }
}

/*
 * Handles the result of deleting one sub-reply on the floor detail screen. It drops the item from
 * the activity's sub-reply list and writes that list back into the single header entry the adapter
 * shows.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;

class DeleteSubReplyCallback implements ResponseCallback {

    final BbsReplaySubItemInfo info;
    final BbsNoteFloorDetailActivity activity;

    DeleteSubReplyCallback(BbsNoteFloorDetailActivity activity, BbsReplaySubItemInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        onSubReplyDeleted((DefaultResResult) object);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
    }

    /**
     * The stored total is the remaining count minus one, but never below zero. For example, 4
     * remaining gives 3, and 1 or 0 remaining gives 0. The cast assumes the adapter's first item
     * is the floor result.
     */
    public void onSubReplyDeleted(DefaultResResult response) {
        if (activity.subItems.contains(info)) {
            activity.subItems.remove(info);
        }

        ((BbsSubReplayListResult) activity.adapter.getItems().get(0)).getReplySub().setRows(activity.subItems);
        ((BbsSubReplayListResult) activity.adapter.getItems().get(0)).getReplySub().
                setTotalCount(activity.subItems.size() > 1 ? activity.subItems.size()
                        - 1 : 0);
        // The adapter is reattached and then invalidated, so every row is rebuilt from the changed
        // data.
        activity.listView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetInvalidated();
    }
}

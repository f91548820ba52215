/*
 * Handles the result of a delete request for either the whole post or a single reply. With no
 * reply item it announces the post deletion and closes the screen. With a reply item it removes
 * that reply from the cached hot and regular lists, lowers the post's reply counter, and redraws
 * the list.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;

import java.util.Iterator;
import java.util.List;

class DeleteReplyCallback implements ResponseCallback {

    final BbsReplayItemInfo info;
    final BbsInfoResult result;
    final BbsNoteDetailActivity activity;

    DeleteReplyCallback(BbsNoteDetailActivity activity, BbsReplayItemInfo info, BbsInfoResult result) {
        this.activity = activity;
        this.info = info;
        this.result = result;
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        onDeleteReplySuccess((DefaultResResult) object);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
    }

    public void onDeleteReplySuccess(DefaultResResult response) {
        // A null reply item means the post itself was deleted.
        if (info == null) {
            activity.sendDeleteBroadcast(result);
            activity.finish();
        } else {
            BbsReplayListResult hotReplyRows = activity.replayListResult.getHotReplyRows();
            List<BbsReplayItemInfo> rows;
            // Only the first matching hot reply is removed, and only the hot list's total count is
            // lowered.
            if (hotReplyRows != null && hotReplyRows.getRows() != null) {
                for (BbsReplayItemInfo i : hotReplyRows.getRows()) {
                    if (i.getId() == info.getId()) {
                        // The break right after removal matters: carrying on with the for-each
                        // over a list just changed would throw ConcurrentModificationException.
                        hotReplyRows.getRows().remove(i);
                        hotReplyRows.setTotalCount(-1 + hotReplyRows.getTotalCount());
                        break;
                    }
                }
            }
            // The regular list's total count is not touched here; only its rows change.
            rows = activity.replayListResult.getRows();
            if (rows != null) {
                Iterator iterator2 = rows.iterator();
                while (iterator2.hasNext()) {
                    BbsReplayItemInfo j = (BbsReplayItemInfo) iterator2.next();
                    if (j.getId() == info.getId()) {
                        rows.remove(j);
                        break;
                    }
                }
            }
            // The counter drops by the reply plus all of its sub-replies. For example, 20 replies
            // minus 1, minus a sub-reply total of 3, gives 16.
            activity.bbsInfo.setReply(-1 + activity.bbsInfo.getReply());
            if (info.getReplySub() != null) {
                activity.bbsInfo.setReply(activity.bbsInfo.getReply() - info.getReplySub().getTotalCount());
            }
            // The edited list is handed back to the adapter before the redraw.
            activity.adapter.setReplyList(activity.replayListResult);
            activity.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Handles the server response to posting a floor sub-reply. On success it builds the new sub-reply
 * item locally instead of reloading, appends it to the activity's subItems, and stores that list
 * and a count one higher in the first adapter item. Errors and failures become a toast.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;

class FloorReplySubmitCallback
        implements ResponseCallback {

    final BbsNoteFloorDetailActivity activity;

    FloorReplySubmitCallback(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();
    }

    @Override
    public void onError(Exception error) {
        // Exceptions use the same toast path as server failures, showing their message.
        onFailure(error.getMessage());
    }

    @Override
    public void onFailure(String errorMessage) {
        this.activity.showToastMessage(errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        showReplyResult((ReplyBbsResult) data);
    }

    public void showReplyResult(ReplyBbsResult result) {
        this.activity.showToastMessage("发表回复成功");
        BbsReplaySubItemInfo item = new BbsReplaySubItemInfo();
        item.setId(result.getId());
        item.setUserId(this.activity.userId);
        item.setName(this.activity.userNickname);
        item.setTime(String.valueOf(result.getTime()));
        // A replySubId of 0 means no sub-reply was chosen, so the item targets pendingId and
        // noteTitle. Otherwise it targets the user and name that FloorReplyCallback stored.
        if (this.activity.replySubId == 0L) {
            item.setToUserId(this.activity.pendingId);
            item.setToName(this.activity.noteTitle);
        } else {
            item.setToUserId(this.activity.selectedSubId);
            item.setToName(this.activity.replyToName);
        }
        // The content is read from the input before the input is cleared below; reversing that
        // order would store empty text.
        item.setContent(this.activity.inputEdit.getEditableText().toString());
        // The first adapter item must be a BbsSubReplayListResult, or the casts that follow throw.
        // Its rows are replaced by subItems and its total grows by one; for example, 5 becomes 6.
        this.activity.subItems.add(item);
        ((BbsSubReplayListResult) this.activity.adapter.getItems().get(0)).getReplySub()
                .setRows(this.activity.subItems);
        ((BbsSubReplayListResult) this.activity.adapter.getItems().get(0)).getReplySub()
                .setTotalCount(
                        ((BbsSubReplayListResult) this.activity.adapter.getItems().get(0)).getReplySub()
                                .getTotalCount() + 1);
        this.activity.adapter.notifyDataSetChanged();
        // The target is reset so the next send goes to the floor again.
        this.activity.replySubId = 0L;
        this.activity.inputEdit.setText("");
        this.activity.inputEdit.setHint("");
        this.activity.hideKeyboard();
        // 8 is View.GONE, so the emoji panel closes along with the keyboard.
        this.activity.faceLayout.setVisibility(8);
    }
}

/*
 * Turns actions on sub-reply rows into changes on the floor-detail screen: loading the next page,
 * targeting a reply, deleting, or opening a user's home page.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class FloorReplyCallback
        implements SubReplyAdapter.ReplyActionListener {

    final BbsNoteFloorDetailActivity activity;

    FloorReplyCallback(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Does the same as FloorRefreshListener.onLoadMore and advances currPage before loading.
        this.activity.loadType = 2;
        this.activity.currPage += 1;
        this.activity.loadSubReplies();
    }

    @Override
    public void onReplyClick(long subId, String userName, long userId) {
        // These values decide the reply target: FloorReplySubmitCallback reads replySubId,
        // selectedSubId and replyToName when the reply succeeds.
        this.activity.replySubId = subId;
        this.activity.selectedSubId = userId;
        this.activity.showKeyboard();
        this.activity.inputEdit.requestFocus();
        // The prefix "回复" is placed before the target's name in the hint.
        this.activity.inputEdit.setHint("回复" + userName);
        this.activity.replyToName = userName;
    }

    @Override
    public void onReplyMenuClick(BbsReplaySubItemInfo item) {
        this.activity.deleteReply(item);
    }

    @Override
    public void onUserClick(long userId) {
        Intent action = new Intent(this.activity, HomePageActivity.class);
        // The home page gets the user through the "user_id" extra.
        action.putExtra("user_id", userId);
        AppUtils.startActivity(this.activity, action);
    }
}

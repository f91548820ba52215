package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/**
 * Menu callback for one reply; it keeps the adapter and the reply so the action reaches the
 * adapter's reply callback.
 */
class ReplyItemCallback implements ReplyActionMenu.ActionCallback {

    final BbsReplyListAdapter adapter;
    final BbsReplayItemInfo info;

    ReplyItemCallback(BbsReplyListAdapter adapter, BbsReplayItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onMoreClick() {

        // No null check on replyCallback here, unlike the click and touch listeners, so the
        // adapter must have one set before the menu fires.
        this.adapter.replyCallback.onReplyClick(this.adapter.topicInfo.getId(), this.info);
    }

}

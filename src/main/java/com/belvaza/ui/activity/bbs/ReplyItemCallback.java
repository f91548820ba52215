/*
 * Passes a sub-reply list's more click to the reply list's callback, together with the current
 * topic's id and the reply this callback was created for.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyItemCallback implements SubReplyAdapter.OnMoreClickListener {

    final ReplyListAdapter adapter;
    final BbsReplayItemInfo info;

    ReplyItemCallback(ReplyListAdapter adapter, BbsReplayItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onMoreClick() {

        this.adapter.replyCallback.onReplyAction(this.adapter.topicInfo.getId(), this.info);
    }

}

/*
 * Handles a row click on someone else's reply by asking the action callback, if set, to start a
 * reply to that reply's author.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyToUserClickListener implements View.OnClickListener {
    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyToUserClickListener(BbsReplyAdapter adapter, BbsReplaySubItemInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionCallback != null) {
            adapter.actionCallback.onReply(replyInfo.getId(), replyInfo.getName(), replyInfo.getUserId());
        }

    }
}

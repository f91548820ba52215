/*
 * Handles a click on the text of someone else's reply, starting a reply to its author through the
 * action callback.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

/**
 * 仅当点击未被名字标记时才回复
 */
class ReplyToUserGuardedClickListener implements View.OnClickListener {
    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyToUserGuardedClickListener(BbsReplyAdapter adapter, BbsReplaySubItemInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        // A non-null tag means a ReplyToNameSpan click marked this view.
        if (adapter.actionCallback != null && view.getTag() == null) {
            adapter.actionCallback.onReply(replyInfo.getId(), replyInfo.getName(), replyInfo.getUserId());
        }
        // The tag is always cleared, so a mark suppresses at most one reply.
        view.setTag(null);
    }
}

/*
 * Handles a click on a whole row holding the logged-in user's own reply, forwarding that reply to
 * the adapter's item callback when one is set.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyItemClickListener implements View.OnClickListener {
    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyItemClickListener(BbsReplyAdapter adapter, BbsReplaySubItemInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemCallback != null) {
            adapter.itemCallback.onItemClick(replyInfo);
        }

    }
}

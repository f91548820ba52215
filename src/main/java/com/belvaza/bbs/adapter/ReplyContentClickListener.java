/*
 * Handles a click on the text of the logged-in user's own reply. It passes the reply to the
 * adapter's item callback if one is set.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyContentClickListener implements View.OnClickListener {
    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyContentClickListener(BbsReplyAdapter adapter, BbsReplaySubItemInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemCallback != null) {
            adapter.itemCallback.onItemClick(replyInfo);
        }
        // Clears any reply-id tag a name-span click left on this text view.
        view.setTag(null);
    }
}

/*
 * Opens the home page of a reply's author when the avatar is clicked, using the adapter's context
 * and the reply's user id.
 */
package com.belvaza.bbs.adapter;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class ReplyAuthorClickListener implements View.OnClickListener {
    final BbsReplaySubItemInfo replyInfo;
    final BbsReplyAdapter adapter;

    ReplyAuthorClickListener(BbsReplyAdapter adapter, BbsReplaySubItemInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        HomePageActivity.start(adapter.context, replyInfo.getUserId());
    }
}

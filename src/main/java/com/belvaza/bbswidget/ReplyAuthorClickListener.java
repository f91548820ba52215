/*
 * Opens the profile page of a reply's author. The user id comes from the reply captured when the
 * listener was made, not from the reply view.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyAuthorClickListener implements View.OnClickListener {
    final BbsReplyInfoView replyView;
    /**
     * Fixed at construction, so each reply row needs its own listener instance.
     */
    final BbsReplayItemInfo replyInfo;

    ReplyAuthorClickListener(BbsReplyInfoView replyView, BbsReplayItemInfo replayItemInfo) {
        this.replyView = replyView;
        this.replyInfo = replayItemInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(replyView.getContext(), HomePageActivity.class);
        intent.putExtra("user_id", replyInfo.getUserId());
        AppUtils.startActivity(replyView.getContext(), intent);
    }
}

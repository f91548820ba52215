package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.follow.request.FollowRequest;

/**
 * Flips the follow button at once, then sends the follow request for the topic author.
 */
class FollowClickListener implements View.OnClickListener {
    public FollowClickListener(BbsReplyListAdapter bbsReplyListAdapter, BbsReplyListAdapter.TopicViewHolder topicViewHolder) {
        this.holder = bbsReplyListAdapter;
        this.item = topicViewHolder;
    }

    final BbsReplyListAdapter holder;
    final BbsReplyListAdapter.TopicViewHolder item;

    @Override
    public void onClick(View arg0) {
        BbsReplyListAdapter.updateFollowButton(holder, item.headerView.getFollowButton());
        FollowRequest request = new FollowRequest(holder.context);
        request.follow(holder.topicInfo.getUserId(), new FollowResultCallback(this));
    }
}

/*
 * When tapped, it updates the follow button on the topic header and sends a request to toggle
 * following the topic author, with the reply going to FollowResultCallback.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.follow.request.FollowRequest;

class FollowClickListener implements View.OnClickListener {
    public FollowClickListener(ReplyListAdapter bbsReplyListAdapter, ReplyListAdapter.TopicViewHolder topicViewHolder) {
        this.holder = bbsReplyListAdapter;
        this.item = topicViewHolder;
    }

    final ReplyListAdapter holder;
    final ReplyListAdapter.TopicViewHolder item;

    @Override
    public void onClick(View arg0) {
        // The button is updated before the request goes out, so the tap gets a visible response at
        // once.
        holder.updateFollowButton(item.headerView.getFollowButton());
        FollowRequest request = new FollowRequest(holder.context);
        request.changeFollowState(holder.topicInfo.getUserId(), new FollowResultCallback(this));
    }
}

/*
 * Opens a member's home page from the interest circle members list, logging the user id at debug
 * level and passing it as the user_id extra.
 */
package com.belvaza.interest.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.utils.Logger2;

/**
 * 好友主页
 */
class FriendHomePageClickListener implements View.OnClickListener {
    final InterestCircleMembersWidget widget;

    final InterestCircleUser user;

    /**
     * The user is captured per row at construction, so each row's listener opens the page of its
     * own member.
     */
    FriendHomePageClickListener(InterestCircleMembersWidget widget, InterestCircleUser user) {
        this.widget = widget;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("打开好友主页："+user.getUserId());
        Intent intent = new Intent(widget.getContext(), HomePageActivity.class);
        intent.putExtra("user_id", user.getUserId());
        widget.getContext().startActivity(intent);
    }
}

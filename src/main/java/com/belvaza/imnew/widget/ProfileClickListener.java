/*
 * Opens the sender's HomePageActivity when an avatar in a chat row is tapped, but only if the
 * logged-in user has isStuCircleShow set; otherwise it only writes a log line.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.utils.Logger2;

class ProfileClickListener implements View.OnClickListener {

    final ChatListItemWidget widget;


    ProfileClickListener(ChatListItemWidget widget) {

        this.widget = widget;
    }

    @Override
    public void onClick(View v) {

        if (widget.loginUser != null && widget.loginUser.isStuCircleShow()) {
            Intent homeIntent = new Intent(widget.getContext(),
                    HomePageActivity.class);
            Logger2.writeFileAsync("点击图像，进入个人主页"+widget.currentMessage.getId2());
            // getId2 must parse as a long, and nothing here catches the NumberFormatException that
            // a non-numeric value raises.
            homeIntent.putExtra("user_id",
                    Long.parseLong(widget.currentMessage.getId2()));

            widget.getContext().startActivity(homeIntent);
        } else {

            Logger2.writeFileAsync("没有开通同学圈");
        }

    }

}

/*
 * Opens HomePageActivity for a friend from a friend list row, passing the friend's user name
 * parsed as the numeric user_id.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.model.Contact2;
import com.belvaza.utils.Logger2;

class FriendHomeClickListener implements View.OnClickListener {

    final FriendListItemWidget widget;
    final Contact2 friend;

    FriendHomeClickListener(FriendListItemWidget widget, Contact2 friend) {

        this.widget = widget;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {

        try {
            Logger2.writeFileAsync("打开好友主页："+friend.getUserName());
            Intent goUserSpace = new Intent(widget.getContext(),
                    HomePageActivity.class);
            // A user name that is null or not a decimal long throws here; the catch below prints
            // it, and no activity starts.
            goUserSpace.putExtra("user_id",
                    Long.parseLong(friend.getUserName()));
            // user_flag is true only for the exact name "66".
            goUserSpace.putExtra("user_flag",
                    "66".equals(String.valueOf(friend.getUserName())));

            widget.getContext().startActivity(goUserSpace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

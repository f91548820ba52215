/*
 * Opens a user's home page when a notice row is tapped, passing the user id, a flag and the tapped
 * position as extras.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.model.ChatPlaceholder;
import com.belvaza.imnew.model.Contact2;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final WXNewFriendNoticeActivity activity;

    NoticeItemClickListener(WXNewFriendNoticeActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one against notices: tapping position 3 reads notices.get(2), and
        // position 0 is ignored.
        if (position>=1) {
            ChatPlaceholder notice=activity.notices.get(position-1);
            Contact2 contact= Contact2.findContact("");
            Intent intent = new Intent(activity.context, HomePageActivity.class);
            // The user name must be a numeric string, or parseLong throws NumberFormatException.
            intent.putExtra("user_id", Long.parseLong(contact.getUserName()));//用户id
            // The flag is true only when the user name equals the string 66.
            intent.putExtra("user_flag", "66".equals(String.valueOf(contact.getUserName())));
            intent.putExtra("position", position);
            activity.context.startActivity(intent);
        }
    }
}

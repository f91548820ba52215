/*
 * Click handler for a notice row's avatar: it opens HomePageActivity for the given contact, using
 * the adapter's context to build and start the Intent.
 */
package com.belvaza.imnew.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.model.Contact2;

class NoticeClickListener implements OnClickListener {
    final NoticeListAdapter adapter;
    final Contact2 friend;
    final int position ;

    NoticeClickListener(NoticeListAdapter adapter, Contact2 friend, int position) {
        this.adapter = adapter;
        this.friend = friend;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 查看此人详情
        Intent intent = new Intent(adapter.context7, HomePageActivity.class);
        // The user name must be numeric, because Long.parseLong throws NumberFormatException
        // otherwise.
        intent.putExtra("user_id", Long.parseLong(friend.getUserName()));
        // user_flag is true only for the user name "66".
        intent.putExtra("user_flag", "66".equals(String.valueOf(friend.getUserName())));
        intent.putExtra("position", position);
        adapter.context7.startActivity(intent);
    }
}

/*
 * Opens the tapped user's home page. It logs the user id, then starts HomePageActivity from the
 * widget's context with that id under the "user_id" extra.
 */
package com.belvaza.ui.activity.mysetting.secret.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.ui.activity.mysetting.secret.model.ShieldUser;
import com.belvaza.utils.Logger2;

class OpenHomePageListener implements View.OnClickListener {

    final ShieldUserMemberWidget widget;
    final ShieldUser user;

    OpenHomePageListener(ShieldUserMemberWidget widget, ShieldUser user) {
        this.widget = widget;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Logger2.writeFileAsync("打开好友主页：" + user.getUserId());

        Intent intent = new Intent(widget.getContext(), HomePageActivity.class);

        // The receiving screen must read the id back under the same key "user_id" and with the
        // same type.
        intent.putExtra("user_id", user.getUserId());
        widget.getContext().startActivity(intent);

    }
}

/*
 * Opens HomePageActivity for a chat message's sender when the avatar is tapped, using the
 * adapter's context reached through the row's holder.
 */
package com.belvaza.im.adapter;

import android.content.Intent;
import android.view.View;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.activity.HomePageActivity;

class AvatarClickListener2 implements View.OnClickListener {
    final ChatMessageAdapter2.ViewHolder holder;
    final ChatMessageInfo message;

    AvatarClickListener2(ChatMessageAdapter2.ViewHolder holder, ChatMessageInfo message) {
        super();
        this.holder = holder;
        this.message = message;
    }

    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, HomePageActivity.class);
        // Long.valueOf throws NumberFormatException if the sender id is not numeric.
        intent.putExtra("user_id", Long.valueOf(message.getFrom()));
        AppUtils.startActivity(holder.adapter.context, intent);
    }
}

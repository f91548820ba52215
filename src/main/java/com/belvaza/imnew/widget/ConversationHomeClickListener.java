/*
 * Opens HomePageActivity for a conversation's user when the row's home target is tapped. Only type
 * 0 entries navigate, and type 1 and any other type do nothing.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.utils.Logger2;

class ConversationHomeClickListener implements View.OnClickListener {

    final ConversationListItemWidget widget;
    final ConversationEntry item;
    ConversationHomeClickListener(ConversationListItemWidget widget, ConversationEntry item) {

        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        try {
            // The identifier must parse as a long; a non-numeric or null one throws
            // NumberFormatException, which the catch below prints, and no activity starts.
            if (item.getType() == 0) {
                Logger2.writeFileAsync("打开好友主页："+item.getIdentify());
                Intent goUserSpace = new Intent(widget.getContext(),
                        HomePageActivity.class);
                goUserSpace.putExtra("user_id",
                        Long.parseLong(item.getIdentify()));
                // user_flag is true only when the identifier is exactly the string "66".
                goUserSpace.putExtra("user_flag",
                        "66".equals(item.getIdentify()));

                widget.getContext().startActivity(goUserSpace);
            } else if (item.getType() == 1) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

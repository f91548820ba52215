/*
 * Answers a tapped robot menu entry in a chat row by sending a message that carries menuId through
 * the hosting WXChatActivity.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.a.EmChatItem;

class ChatMenuClickListener implements View.OnClickListener {
    final ChatListItemWidget widget;

    final String menuId;
    final String toUserId;
    final ChatItem item;

    ChatMenuClickListener(ChatListItemWidget widget, String toUserId, ChatItem item, String menuId) {

        this.widget = widget;
        this.toUserId = toUserId;
        this.item = item;
        this.menuId = menuId;
    }

    @Override
    public void onClick(View v) {
        // Builds a text message from toUserId and the from field of the row's message; item must
        // be an EmChatItem and the context a WXChatActivity, or the casts throw
        // ClassCastException.
        Message msg = Message.createTxtSendMessage(toUserId,
                ((EmChatItem)item).getMessage2().getFrom());
        msg.addContent(ContentFactory.createRobotMenuIdInfo(null).setMenuId(menuId));
        ((WXChatActivity) widget.getContext()).sendChatMessage(msg);

    }

}

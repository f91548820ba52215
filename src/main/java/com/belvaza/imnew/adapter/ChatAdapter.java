/*
 * List adapter for the chat screen that draws each ChatItem with one of two row widgets:
 * LinkChatItem entries use CustomMsgItemWidget and every other item uses ChatListItemWidget.
 * Before a row is bound, its item recomputes its shown time against the item directly above it.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.b.LinkChatItem;
import com.belvaza.imnew.widget.ChatListItemWidget;
import com.belvaza.imnew.widget.CustomMsgItemWidget;

import java.util.List;

/**
 * Description: 聊天页面的Adapter
 */
public class ChatAdapter extends ArrayAdapter<ChatItem> {

    private static final int VIEW_TYPE_CUSTOM_MSG = 0x01;
    private static final int VIEW_TYPE_CHAT = 0x02;

    public ChatAdapter(Context context, List<ChatItem> objects) {
        super(context, 0, objects);
    }

    /**
     * getViewTypeCount is not overridden, so the list can hand either widget class back as
     * convertView; getView therefore checks the class before reusing a row.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItem item = getItem(position);
        // 定制消息，自定义的布局
        if (item instanceof LinkChatItem) {
            return VIEW_TYPE_CUSTOM_MSG;
        } else {
            // 普通的聊天布局
            return VIEW_TYPE_CHAT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItem item = getItem(position);

        // 更新一下显示时间
        item.updateShowTime(position == 0 ? null : getItem(position-1));

        View rowView;
        if (getItemViewType(position) == VIEW_TYPE_CUSTOM_MSG) {
            // A recycled row of the other widget class cannot be cast, so it is dropped and a
            // fresh widget is built instead.
            if (convertView == null || !(convertView instanceof CustomMsgItemWidget)) {
                rowView = new CustomMsgItemWidget(getContext());
            } else {
                rowView = convertView;
            }
            CustomMsgItemWidget widget = (CustomMsgItemWidget) rowView;
            widget.bindMessage(item);
        } else {
            if (convertView == null || !(convertView instanceof ChatListItemWidget)) {
                rowView = new ChatListItemWidget(getContext());
            } else {
                rowView = convertView;
            }
            ChatListItemWidget widget = (ChatListItemWidget) rowView;
            // The two widgets use different bind calls: bindMessage for custom rows and setMessage
            // for ordinary chat rows.
            widget.setMessage(item);
        }
        return rowView;
    }
}

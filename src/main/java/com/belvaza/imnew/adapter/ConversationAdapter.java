/*
 * Adapter for the conversation list that puts one header row before the ConversationEntry items,
 * so each list position is one more than its entry's index. The header widget and each item widget
 * get small forwarding listeners that read headerListener and itemListener from this adapter when
 * a click happens. Those two listeners can therefore be set or changed after rows are bound.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;

import com.hyphenate.chat.ChatClient;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.widget.ConversationHeaderWidget;
import com.belvaza.imnew.widget.ConversationListItemWidget;

import java.util.List;

/**
 * Description: 会话列表
 */
public class ConversationAdapter extends ArrayAdapter<ConversationEntry> {

    private static final int VIEW_TYPE_COUNT = 2;
    private static final int VIEW_TYPE_HEADER = 0x0;
    private static final int VIEW_TYPE_ITEM = 0x1;

    public ConversationAdapter(Context context, List<ConversationEntry> objects) {
        super(context, 0, objects);
    }

    @Override
    public int getCount() {
        // Adds one row for the header, so an empty entry list still shows one row.
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header and item widgets in separate recycle pools, so a convertView
        // always matches the type being built.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                if (convertView == null) {
                    rowView = new ConversationHeaderWidget(getContext());
                } else {
                    rowView = convertView;
                }
                ConversationHeaderWidget widget = (ConversationHeaderWidget) rowView;
                // A new forwarding listener is created on every bind; it only reads the adapter's
                // field when clicked.
                widget.setListener(new ConversationHeaderListener(this));
                break;
            case VIEW_TYPE_ITEM:
                if (convertView == null) {
                    rowView = new ConversationListItemWidget(getContext());
                } else {
                    rowView = convertView;
                }
                ConversationListItemWidget listItemWidget = (ConversationListItemWidget) rowView;
                // The header offset is removed here; for example, position 1 shows entry 0 and
                // position 5 shows entry 4.
                listItemWidget.bindConversation(getItem(position - 1));
                listItemWidget.setListener(new ConversationItemListener(this));
                break;
            default:
                rowView = convertView;
                break;
        }
        return rowView;
    }


    /**
     * 删除一个会话（按会话标识，type 为会话类型），删掉时为 true
     */
    public static boolean deleteConversation(int type, String identify) {
        // A null identify returns false without calling the chat client; otherwise the chat
        // client's deletion result is returned.
        return identify != null && ChatClient.getInstance().chatManager().deleteConversation(identify);
    }

    public void setHeaderListener(ConversationHeaderWidget.HeaderActionListener headerListener) {
        this.headerListener = headerListener;
    }

    ConversationHeaderWidget.HeaderActionListener headerListener;

    public void setItemListener(ConversationListItemWidget.ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    ConversationListItemWidget.ItemClickListener itemListener;

}

/*
 * Adapter for share search results that binds each ContactItem, along with the share info, to a
 * ShareSerchListWidget row.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.widget.ShareSerchListWidget;

import java.util.List;

/**
 * Description: 搜索结果的Adapter
 */
public class ShareSearchAdapter  extends ArrayAdapter<ContactItem> {

    private final ShareIMNewInfo shareInfo;

    public ShareSearchAdapter(Context context, List<ContactItem> list, ShareIMNewInfo shareInfo) {
        super(context, 0, list);
        this.shareInfo = shareInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse needs no type check, because this adapter only creates one row class.
        if (convertView == null) {
            convertView = new ShareSerchListWidget(getContext());
        }
        ShareSerchListWidget widget = (ShareSerchListWidget) convertView;
        widget.bindItem(getItem(position), shareInfo);
        // Every row except the last is compact; with a single result, row 0 is the last row and is
        // not compact.
        widget.setCompactMode(position != getCount() - 1);


        return convertView;
    }
}

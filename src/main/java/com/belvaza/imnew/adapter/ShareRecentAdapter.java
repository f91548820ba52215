/*
 * Adapter for the recent conversations shown on a share screen. Each ConversationEntry is bound to
 * a ShareRecentListItemWidget together with the share info passed to the constructor.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.ConversationEntry;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.widget.ShareRecentListItemWidget;

import java.util.List;

/**
 * Description:最近聊天记录
 */
public class ShareRecentAdapter extends ArrayAdapter<ConversationEntry> {

    private ShareIMNewInfo shareInfo;

    public ShareRecentAdapter(Context context, List<ConversationEntry> list, ShareIMNewInfo shareInfo) {
        super(context, 0, list);
        this.shareInfo = shareInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only one row class is ever created, so recycled rows are reused without a check.
            convertView = new ShareRecentListItemWidget(getContext());
        }
        ShareRecentListItemWidget widget = (ShareRecentListItemWidget) convertView;
        widget.bindItem(getItem(position), shareInfo);
        // The split line shows on every row except the last; for example, with 4 entries, rows 0
        // to 2 show it and row 3 does not.
        widget.setSplitVisible(position != getCount() - 1);
        return convertView;
    }

}

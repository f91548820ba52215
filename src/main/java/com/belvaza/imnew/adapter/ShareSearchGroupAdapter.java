/*
 * Adapter for group search results on a share screen. It binds each Contact2 and the share info to
 * a ShareSerchListWidget row.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.Contact2;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.widget.ShareSerchListWidget;

import java.util.List;

/**
 * Description: 搜索结果的Adapter
 */
public class ShareSearchGroupAdapter extends ArrayAdapter<Contact2>{

    private final ShareIMNewInfo shareInfo;

    public ShareSearchGroupAdapter(Context context, List<Contact2> list, ShareIMNewInfo shareInfo) {
        super(context, 0, list);
        this.shareInfo = shareInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a ShareSerchListWidget, because that is the only row class this
        // adapter creates.
        if (convertView == null) {
            convertView = new ShareSerchListWidget(getContext());
        }
        ShareSerchListWidget widget = (ShareSerchListWidget) convertView;
        widget.bindItem(getItem(position), shareInfo);
        // Compact mode is off only for the final row; for example, with 3 results, rows 0 and 1
        // are compact and row 2 is not.
        widget.setCompactMode(position != getCount() - 1);


        return convertView;
    }
}

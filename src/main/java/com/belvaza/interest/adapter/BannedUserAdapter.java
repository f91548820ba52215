/*
 * Lists InterestCircleBanned entries as rows, reusing each InterestGagUserItemWidget and binding
 * the item for its position.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.interest.widget.InterestGagUserItemWidget;

public class BannedUserAdapter extends ArrayAdapter<InterestCircleBanned> {

    public BannedUserAdapter(Context context) {
        // Resource id 0 is never inflated because getView is overridden and builds its own widget.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = new InterestGagUserItemWidget(getContext());
        }
        // The cast holds only because this adapter is the only source of row views, and every one
        // is an InterestGagUserItemWidget.
        InterestGagUserItemWidget widget = (InterestGagUserItemWidget) convertView;
        widget.bindBanned(getItem(position));
        // The last row hides its divider; with 3 items, positions 0 and 1 show it and position 2
        // does not.
        widget.setDividerVisible(position != getCount() - 1);
        return convertView;
    }
}

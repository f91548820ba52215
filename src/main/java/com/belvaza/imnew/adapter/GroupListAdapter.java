/*
 * Adapter that shows DefaultGroupItem entries in GroupListItemWidget rows.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.imnew.widget.GroupListItemWidget;

import java.util.List;

public class GroupListAdapter extends ListDataAdapter<DefaultGroupItem> {

    public GroupListAdapter(Context context, List<DefaultGroupItem> defaultGroupItems) {
        super(context);
        // The caller's list is stored by reference, not copied.
        this.items = defaultGroupItems;
    }

    @Override
    public View getView(int index, View rowView, ViewGroup parent) {
        // Recycled rows are cast without a check; this works because this adapter only ever
        // creates GroupListItemWidget rows.
        if (rowView == null) {
            rowView = new GroupListItemWidget(context);
        }

        GroupListItemWidget widget = (GroupListItemWidget) rowView;
        widget.bindGroup((DefaultGroupItem) getItem(index));

        return rowView;
    }
}

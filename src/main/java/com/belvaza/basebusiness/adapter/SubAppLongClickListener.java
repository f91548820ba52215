/*
 * Passes a long press on a sub-app row to the adapter's OnSubAppLongClickListener, with the row's
 * item layout and its SubApp.
 */
package com.belvaza.basebusiness.adapter;

import android.view.View;

import com.belvaza.basebusiness.widget.SubAppListItem;
import com.belvaza.rest.entities.index.SubApp;

class SubAppLongClickListener implements View.OnLongClickListener {
    final SubAppAdapter outer;
    final SubAppListItem item;
    final SubApp subApp;

    SubAppLongClickListener(SubAppAdapter outer, SubAppListItem item, SubApp subApp) {
        this.outer = outer;
        this.item = item;
        this.subApp = subApp;
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != outer.listener)
            outer.listener.onItemLongClick(item.getItemLayout(), subApp);
        // Returns true even when no listener is set, so the long press is always consumed.
        return true;
    }
}

/*
 * Click listener that GroupListItemWidget.bindGroup sets on each group avatar; it keeps a
 * reference to that row widget.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class GroupItemClickListener implements View.OnClickListener {

    final GroupListItemWidget widget;

    GroupItemClickListener(GroupListItemWidget widget) {

        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
    }

}

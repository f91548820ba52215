package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.basebusiness.activity.SubAppOnLongCllickPopwindowActivity;
import com.belvaza.rest.entities.index.SubApp;

/**
 * A long press on a home grid tile opens the popup for that sub-app, anchored to the tile.
 */
class SubAppLongClickListener implements View.OnLongClickListener {
    final HomeSubAppWidget2 widget;
    final SubApp app;
    final View item;

    SubAppLongClickListener(HomeSubAppWidget2 widget, SubApp app, View item) {
        this.widget = widget;
        this.app = app;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        SubAppOnLongCllickPopwindowActivity.start(widget.getContext(), app, item);
        return true;
    }
}

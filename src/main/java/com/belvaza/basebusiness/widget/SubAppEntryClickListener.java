package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.basebusiness.activity.SubAppActivity;

/**
 * The "全部应用" tile opens the screen with all sub-apps.
 */
class SubAppEntryClickListener implements View.OnClickListener {
    final HomeSubAppWidget2 widget;

    SubAppEntryClickListener(HomeSubAppWidget2 widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        SubAppActivity.start(widget.getContext());
    }
}

/*
 * Handles a tap on a home grid tile by handing the tile's SubApp to a new HomeAppLauncher built on
 * the grid widget's context.
 */
package com.belvaza.basebusiness.widget;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.fragment.HomeAppLauncher;

/**
 * Launches the tapped sub-app of the home grid.
 */
class SubAppClickListener implements View.OnClickListener {
    final HomeSubAppWidget2 widget;
    final SubApp app;

    SubAppClickListener(HomeSubAppWidget2 widget, SubApp app) {
        this.widget = widget;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // A new launcher is made for each tap; it gets the context from the widget, not from the
        // tapped view.
        new HomeAppLauncher(widget.getContext()).onAppClick(app);
    }
}

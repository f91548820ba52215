/*
 * Shows the home page view's show-all control only while its text is cut off by ellipsizing, and
 * removes it otherwise.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.ui.widget.ellipsizeTextView;

class ExpandVisibilityListener implements com.belvaza.ui.widget.ellipsizeTextView.EllipsizeListener {
    final HomePageListView view;

    ExpandVisibilityListener(HomePageListView view) {
        this.view = view;
    }

    @Override
    public void onEllipsizeChanged(boolean isEllipsized) {
        if (isEllipsized) {
            view.showAllText.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the control takes no layout space.
            view.showAllText.setVisibility(View.GONE);
        }
    }
}

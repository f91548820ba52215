/*
 * Shows the list item's show-all label only while its text is ellipsized, and hides it with GONE
 * otherwise so it takes no space.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.ui.widget.ellipsizeTextView;

class BbsListItemEllipsizeListener implements com.belvaza.ui.widget.ellipsizeTextView.EllipsizeListener {

    final BbsListItemView itemView;

    BbsListItemEllipsizeListener(BbsListItemView view) {
        this.itemView = view;
    }

    @Override
    public void onEllipsizeChanged(boolean isEllipsized) {
        if (isEllipsized) {
            itemView.showAllText.setVisibility(View.VISIBLE);
        } else {
            itemView.showAllText.setVisibility(View.GONE);
        }
    }
}

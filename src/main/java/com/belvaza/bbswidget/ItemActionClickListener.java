/*
 * Forwards a tap on a list item's action control to the item's share dialog.
 */
package com.belvaza.bbswidget;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final BbsListItemView itemView;

    ItemActionClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.showShareDialog();
    }
}

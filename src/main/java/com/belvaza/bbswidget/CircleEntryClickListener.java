/*
 * Opens the interest circle that a list item belongs to, built from the item's circle id and name.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.belvaza.interest.activity.InterestHomeActivity;

class CircleEntryClickListener implements View.OnClickListener {
    final BbsListItemView itemView;

    CircleEntryClickListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // With no bound info the tap does nothing, which avoids dereferencing null.
        if (itemView.info != null) {
            Intent intent = InterestHomeActivity.createIntent(this.itemView.getContext(), itemView.info.getCircleId(), itemView.info.getCircleName());
            itemView.getContext().startActivity(intent);
        }
    }
}

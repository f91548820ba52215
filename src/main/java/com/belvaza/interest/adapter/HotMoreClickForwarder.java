/*
 * Forwards a tap on the hot section's "see all" view to InterestMainAdapter's current
 * onMoreListener, doing nothing when none is set.
 */
package com.belvaza.interest.adapter;

import android.view.View;

class HotMoreClickForwarder implements View.OnClickListener {
    final InterestMainAdapter owner;

    HotMoreClickForwarder(InterestMainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.onMoreListener != null) {
            owner.onMoreListener.onMoreClick();
        }
    }
}

/*
 * Reports a tap on one InterestCircleListAdapter row to its ItemClickListener, using the position
 * captured when the row was bound, and does nothing when no listener is set.
 */
package com.belvaza.interest.adapter;

import android.view.View;

class ListItemClickForwarder implements View.OnClickListener {
    final InterestCircleListAdapter owner;

    /**
     * Fixed at bind time; a fresh forwarder is made on each bind, so a reused row reports its
     * current position.
     */
    final int position;

    ListItemClickForwarder(InterestCircleListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            owner.itemListener.onItemClick(position);
        }
    }
}

/*
 * Passes a tap on the my-interest load-more footer to InterestMainAdapter's moreClickListener,
 * read at tap time, along with the tapped view.
 */
package com.belvaza.interest.adapter;

import android.view.View;

class MainAdapterClickForwarder implements View.OnClickListener {
    final InterestMainAdapter owner;

    MainAdapterClickForwarder(InterestMainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.moreClickListener != null) {
            owner.moreClickListener.onClick(v);
        }
    }
}

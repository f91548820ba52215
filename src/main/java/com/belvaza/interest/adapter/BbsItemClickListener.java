package com.belvaza.interest.adapter;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

/**
 * Opens the operation menu for one post through the adapter's item click listener. Clicks are
 * dropped when no listener is set.
 */
class BbsItemClickListener implements View.OnClickListener {
    final InterestHomeAdapter adapter;
    final BbsInfoResult item;
    BbsItemClickListener(InterestHomeAdapter adapter, BbsInfoResult item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onBbsClick(item);
        }
    }
}

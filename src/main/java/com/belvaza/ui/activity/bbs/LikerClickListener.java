/*
 * Handles a tap on one liker's avatar by passing that liker's user id first to the adapter's
 * userClickListener to open the home page, then to likerListener; either one may be unset.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.LikeListItem;

class LikerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (owner.userClickListener != null) {
            owner.userClickListener.openUserHomePage(item.getUserId());
        }
        if (owner.likerListener != null) {
            owner.likerListener.onLikerSelected(item.getUserId());
        }
    }

    final LikeListItem item;
    final LikeGridAdapter owner;

    LikerClickListener(LikeGridAdapter owner, LikeListItem item) {
        this.owner = owner;
        this.item = item;
    }
}

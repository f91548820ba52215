/*
 * Passes a tap on the header's chat or add-friend button to the adapter's FollowActionListener
 * with the current friend flag; does nothing without a listener.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class FollowClickListener2 implements View.OnClickListener {
    final BbsHomeAdapter owner;

    FollowClickListener2(BbsHomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            owner.actionListener.onClick(owner.isFriend);
        }
    }
}

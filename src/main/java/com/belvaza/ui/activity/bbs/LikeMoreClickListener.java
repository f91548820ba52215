/*
 * Passes a tap on the liker grid's trailing "more" tile to the adapter's moreClickListener, and
 * does nothing when none is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class LikeMoreClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (owner.moreClickListener != null) {
            owner.moreClickListener.onClick(v);
        }
    }

    final LikeGridAdapter owner;

    LikeMoreClickListener(LikeGridAdapter owner) {
        this.owner = owner;
    }
}

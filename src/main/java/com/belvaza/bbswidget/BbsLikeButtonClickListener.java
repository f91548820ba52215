/*
 * Click handler that asks the like button to toggle its like state; the clicked view itself is
 * ignored.
 */
package com.belvaza.bbswidget;

import android.view.View;

class BbsLikeButtonClickListener implements View.OnClickListener {

    final BbsLikeButton likeButton;

    BbsLikeButtonClickListener(final BbsLikeButton likeButton) {
        this.likeButton = likeButton;
    }

    @Override
    public void onClick(final View v) {
        likeButton.toggleLike();
    }
}

/*
 * Refreshes a list item's like list from its current info after either a like or an unlike; both
 * directions take the same path.
 */
package com.belvaza.bbswidget;

class LikeButtonListener implements BbsLikeButton.LikeListener {
    final BbsListItemView itemView;

    LikeButtonListener(BbsListItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onLiked() {
        itemView.updateLikeList(itemView.info);
    }

    @Override
    public void onUnliked() {
        itemView.updateLikeList(itemView.info);
    }
}

/*
 * Click handler bound to one liker entry: a click opens that user's home through the avatar list,
 * using the user id of the entry captured at construction.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.rest.entities.bbs.LikeListItem;

class BbsLikeItemClickListener implements View.OnClickListener {

    final BbsLikeAvatarList avatarList;

    final LikeListItem likeItem;

    BbsLikeItemClickListener(BbsLikeAvatarList avatarList, LikeListItem likeItem) {
        this.avatarList = avatarList;
        this.likeItem = likeItem;
    }

    @Override
    public void onClick(View v) {
        avatarList.openUserHome(likeItem.getUserId());
    }
}

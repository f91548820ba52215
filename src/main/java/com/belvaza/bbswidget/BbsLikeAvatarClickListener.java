/*
 * Click handler that passes the clicked view to the like avatar list's openLikerDetail, which
 * decides what to open.
 */
package com.belvaza.bbswidget;

import android.view.View;

class BbsLikeAvatarClickListener implements View.OnClickListener {

    final BbsLikeAvatarList likeAvatarList;

    BbsLikeAvatarClickListener(BbsLikeAvatarList likeAvatarList) {
        this.likeAvatarList = likeAvatarList;
    }

    @Override
    public void onClick(View v) {
        likeAvatarList.openLikerDetail(v);
    }
}

/*
 * Opens the page owner's custom avatar in the image viewer when the header avatar is tapped,
 * through the home adapter.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final BbsHomeAdapter owner;

    AvatarClickListener(BbsHomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openImage(owner.userInfo.getCustomPic());
    }
}

/*
 * Opens the home page of the user held in a sub-reply list result, started with the owning
 * ReplyFloorAdapter's context; the user id is read at click time.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;

class UserAvatarClickListener implements View.OnClickListener {
    final ReplyFloorAdapter owner;
    final BbsSubReplayListResult result;

    UserAvatarClickListener(ReplyFloorAdapter owner, BbsSubReplayListResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        HomePageActivity.start(owner.context,result.getUserId());
    }
}

/*
 * Click handler that opens the home page screen for the author's user id, which it reads from the
 * author info given at construction.
 */
package com.belvaza.bbswidget;

import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsAuthorInfo;

class AuthorProfileClickListener implements View.OnClickListener {

    final AuthorProfileView profileView;

    final BbsAuthorInfo authorInfo;

    AuthorProfileClickListener(AuthorProfileView profileView, final BbsAuthorInfo authorInfo) {
        this.profileView = profileView;
        this.authorInfo = authorInfo;
    }

    @Override
    public void onClick(View v) {
        // The user id is unboxed with longValue, so a null id throws here instead of reaching the
        // screen.
        HomePageActivity.start(profileView.context, authorInfo.getUserId()
                .longValue());
    }
}

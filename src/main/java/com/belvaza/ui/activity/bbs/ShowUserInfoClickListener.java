/*
 * Holds one user's profile and, on click, passes it to the activity's showDeleteDialog.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class ShowUserInfoClickListener
    implements android.view.View.OnClickListener
{
    final BbsHomePageActivity activity;
    /**
     * Captured when the listener is built, so the dialog gets that profile even if the activity
     * later loads another.
     */
    final BbsUserInfoResult userInfo;

    ShowUserInfoClickListener(BbsHomePageActivity bbshomepageactivity, BbsUserInfoResult bbsuserinforesult)
    {
        activity = bbshomepageactivity;
        userInfo = bbsuserinforesult;
    }

    @Override
    public void onClick(View view)
    {
        activity.showDeleteDialog(userInfo);
    }
}

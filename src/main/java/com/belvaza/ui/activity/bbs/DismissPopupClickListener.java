/*
 * Closes the activity's add-friend dialog without sending anything, the counterpart of the
 * listener that sends the request.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DismissPopupClickListener
    implements android.view.View.OnClickListener
{
    final BbsHomePageActivity activity;

    DismissPopupClickListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.addFriendDialog.dismiss();
    }
}

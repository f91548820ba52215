/*
 * Routes the adapter's follow action: a true flag opens a chat with the user, false shows the
 * add-friend dialog.
 */
package com.belvaza.ui.activity.bbs;

class BbsToggleListener
    implements BbsHomeAdapter.FollowActionListener
{
    final BbsHomePageActivity activity;

    BbsToggleListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(boolean flag)
    {
        if (flag)
            activity.openChat();
        else
            activity.showAddFriendDialog();
    }
}

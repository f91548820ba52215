/*
 * Sends a friend request from the add-friend dialog: on click the dialog is closed, the typed text
 * is kept on the activity as extraText and passed with the target user id to sendMessage.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.AddFriendView;

class AddFriendClickListener
    implements android.view.View.OnClickListener
{
    final BbsHomePageActivity activity;
    final AddFriendView view;

    AddFriendClickListener(BbsHomePageActivity bbshomepageactivity, AddFriendView addfriendview)
    {
        activity = bbshomepageactivity;
        view = addfriendview;
    }

    @Override
    public void onClick(View view1)
    {
        activity.addFriendDialog.dismiss();
        activity.extraText = view.getContent();
        activity.sendMessage(String.valueOf(activity.userId), activity.extraText);
    }
}

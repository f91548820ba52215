/*
 * Opens the reply editor on the note detail screen with the activity's stored draft text, draft
 * image path, note name and reply hint.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class SendReplyClickListener
    implements android.view.View.OnClickListener
{
    final BbsNoteDetailActivity activity;

    SendReplyClickListener(BbsNoteDetailActivity bbsnotedetailactivity)
    {
        activity = bbsnotedetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openReplyEditor(activity, activity.draftText, activity.draftImagePath, activity.noteName, activity.replyTipText);
    }
}

/*
 * Runs note detail screen updates on the thread whose looper created it: message what 0 stops the
 * refresh indicator, 1 shows the load error, other codes are ignored.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;
import android.os.Message;

class ReplyHandler extends Handler
{
    final BbsNoteDetailActivity activity;

    ReplyHandler(BbsNoteDetailActivity bbsnotedetailactivity)
    {
        super();
        activity = bbsnotedetailactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 0:
            activity.stopRefreshing();
            break;
        case 1:
            activity.showLoadError();
            break;
        default:
            break;
        }
    }
}

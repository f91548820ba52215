/*
 * Connects the shared like and reply actions to the note detail screen. A tapped item opens a
 * ReplyDialog whose callback receives the note, the reply and its position, and setRefreshing
 * marks the activity so that the next reply list result scrolls to the replies.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belvaza.bbs.dialog.ReplyDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsLikeAction;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class NoteDetailReplyAdapter extends BbsLikeAction
{
    final BbsNoteDetailActivity detailActivity;

    NoteDetailReplyAdapter(BbsNoteDetailActivity bbsnotedetailactivity, Context context, Activity activity)
    {
        super(context, activity);
        detailActivity = bbsnotedetailactivity;
    }

    @Override
    public void onItemAction(View view, BbsInfoResult bbsinforesult, BbsReplayItemInfo bbsreplaylistinfo, int i)
    {
        // 0 is View.VISIBLE.
        detailActivity.replayBottomLayout.setVisibility(0);
        ReplyDialog replydialog = new ReplyDialog(detailActivity, bbsinforesult, bbsreplaylistinfo, new ReplyDialogCallback(this, bbsinforesult, bbsreplaylistinfo, i));
        replydialog.show();
        replydialog.setOnDismissListener(new ReplyDismissListener(this));
    }

    @Override
    protected void refreshUi()
    {
        detailActivity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void reloadData()
    {
    }

    @Override
    public void setRefreshing(boolean flag)
    {
        detailActivity.adapter.notifyDataSetChanged();
        // loaded is read and cleared by ReplyListCallback, which then selects position 2 plus the
        // hot reply count.
        detailActivity.loaded = true;
        detailActivity.listView.startRefresh();
    }
}

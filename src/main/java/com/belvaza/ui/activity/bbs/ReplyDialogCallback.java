/*
 * Receives the choice made in the reply dialog for one reply. Every choice except reply makes the
 * detail screen's replayBottomLayout visible again before acting: copy puts the reply text on the
 * clipboard, delete asks for confirmation, and report calls deleteBbsOrReply with the note and
 * reply.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;

import com.belvaza.bbs.dialog.ReplyDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class ReplyDialogCallback
    implements ReplyDialog.ReplyCallback
{
    final NoteDetailReplyAdapter owner;
    final BbsInfoResult bbsInfo;
    final BbsReplayItemInfo replyInfo;
    final int position;

    ReplyDialogCallback(NoteDetailReplyAdapter notedetailreplyadapter, BbsInfoResult bbsinforesult, BbsReplayItemInfo bbsreplaylistinfo, int i)
    {
        owner = notedetailreplyadapter;
        bbsInfo = bbsinforesult;
        replyInfo = bbsreplaylistinfo;
        position = i;
    }

    @Override
    public void onCancel()
    {
        owner.detailActivity.replayBottomLayout.setVisibility(0);
    }

    @Override
    public void onCopy()
    {
        owner.detailActivity.replayBottomLayout.setVisibility(0);
        owner.detailActivity.copyToClipboard(replyInfo.getContent());
    }

    @Override
    public void onDelete()
    {
        owner.detailActivity.replayBottomLayout.setVisibility(0);
        owner.detailActivity.confirmDelete(bbsInfo, replyInfo);
    }

    /**
     * The focus work is posted 100 ms later through a Handler on the calling thread's looper, so
     * it runs after the current UI event has finished.
     */
    @Override
    public void onReply()
    {
        (new Handler()).postDelayed(new ReplyFocusRunnable(this), 100L);
    }

    @Override
    public void onReport()
    {
        owner.detailActivity.replayBottomLayout.setVisibility(0);
        owner.detailActivity.deleteBbsOrReply(bbsInfo, replyInfo);
    }
}

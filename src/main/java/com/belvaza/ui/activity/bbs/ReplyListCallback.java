/*
 * Merges a page of replies into the note detail screen and updates paging, footer and scroll
 * position. The first page, when lastReplyId is 0, replaces the adapter's list; later pages
 * append, and lastReplyId moves to the last row's id. refreshEnabled records whether more pages
 * may follow and gates the retry footer on failure. One-shot flags on the activity, autoShowInput
 * and loaded, are consumed here after the list is set.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;

class ReplyListCallback
    implements ResponseCallback
{
    final BbsNoteDetailActivity activity;

    ReplyListCallback(BbsNoteDetailActivity bbsnotedetailactivity)
    {
        activity = bbsnotedetailactivity;
    }

    @Override
    public ResponseData<BbsReplayListResult> createResponseData()
    {
        return new BbsReplayListResponse();
    }

    public void handleReplayList(BbsReplayListResult bbsreplaylistresult)
    {
        activity.loadingMore = false;
        activity.stopRefreshing();
        // The raw result is stored even when null, replacing the previous one.
        activity.replayListResult = bbsreplaylistresult;
        if (bbsreplaylistresult != null)
        {
            if (bbsreplaylistresult.getRows() != null && bbsreplaylistresult.getRows().size() > 0)
            {
                // Rows are set before lastReplyId changes, so this test still sees the id from the
                // previous request.
                if (activity.lastReplyId == 0L)
                    activity.adapter.setReplyList(bbsreplaylistresult);
                else
                    activity.adapter.appendReplies(bbsreplaylistresult);
                activity.lastReplyId = ((BbsReplayItemInfo)bbsreplaylistresult.getRows().get(-1 + bbsreplaylistresult.getRows().size())).getId();
            }
            // A zero total, absent rows or a short page all end paging and show the
            // no-more-comments footer.
            if (bbsreplaylistresult.getTotalCount() == 0 || bbsreplaylistresult.getRows() == null || bbsreplaylistresult.getRows().size() < bbsreplaylistresult.getPageSize())
            {
                activity.listView.setFooterText("\u6CA1\u6709\u66F4\u591A\u8BC4\u8BBA\u4E86");
                activity.refreshEnabled = false;
            } else
            {
                activity.listView.setPullLoadEnable(true);
                activity.refreshEnabled = true;
            }
            if (activity.autoShowInput)
            {
                // The editor opens at most once per autoShowInput setting, since the flag is
                // cleared right after.
                activity.openReplyEditor(activity, activity.draftText, activity.draftImagePath, activity.noteName, activity.replyTipText);
                activity.autoShowInput = false;
            }
        }
        activity.adapter.updateFooter();
        // The else belongs to the inner if: with no normal replies, author-only mode shows the
        // fixed footer text, otherwise the footer is hidden.
        if (activity.adapter.getNormalReplyCount() == 0)
            if (activity.adapter.isAuthorOnly())
                activity.listView.setFooterText("\u8FD9\u4E2A\u697C\u4E3B\u5F88\u61D2\u256E(\u256F\u25BD\u2570)\u256D\uFF0C\u8FD8\u6CA1\u6709\u53D1\u8868\u8FC7\u8BC4\u8BBA");
            else
                activity.listView.hideFooter();
        if (activity.loaded)
        {
            activity.loaded = false;
            // Example: with 3 hot replies the list jumps to position 5.
            activity.listView.setSelection(2 + activity.adapter.getHotReplyCount());
        }
        if (activity.selectedPosition == -1 && activity.getIntent().hasExtra("input"))
        {
            activity.listView.setVisibility(0);
            activity.progressBar.setVisibility(8);
            activity.listView.setSelection(2);
        }
    }

    @Override
    public void onError(Exception exception)
    {
        // After onFailure, what 0 is posted to mainHandler; ReplyHandler handles that code by
        // calling stopRefreshing.
        onFailure(exception.getMessage());
        activity.mainHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(String s)
    {
        activity.loadingMore = false;
        activity.showToastMessage(s);
        // The retry footer appears only when replies are already shown and more pages were
        // expected.
        if (activity.adapter != null && activity.adapter.getReplyList() != null && activity.adapter.getReplyList().getRows() != null && activity.adapter.getReplyList().getRows().size() > 0 && activity.refreshEnabled)
            activity.listView.setFooterText("加载失败，上拉重试");
        activity.stopRefreshing();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleReplayList((BbsReplayListResult)obj);
    }
}

/*
 * Does the same page merge as the home index callback, for the liked-notes list, with lastId taken
 * from the last row's like id. It also records in loadMore whether another page may exist, which
 * the scroll listener and the failure footer read, and refreshes the empty view after each
 * successful page. A null result only stops the refresh or load-more indicator.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsHomeLikeIndexCallback implements ResponseCallback
{
    final BbsHomePageActivity activity;

    BbsHomeLikeIndexCallback(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    public void handleIndexResult(BbsIndexListResult bbsindexlistresult)
    {
        if (activity.currPage == 1)
            activity.listView.stopRefresh();
        else
            activity.listView.stopLoadMore();
        if (bbsindexlistresult != null)
        {
            activity.adapter.setLikeCount(bbsindexlistresult.getTotalCount());
            if (activity.currPage == 1)
                activity.adapter.setNotes(bbsindexlistresult.getRows());
            else
                activity.adapter.addNotes(bbsindexlistresult.getRows());
            // Liked notes page by the like record's id rather than the note id
            if (bbsindexlistresult.getRows() != null && bbsindexlistresult.getRows().size() > 0)
                activity.lastId = ((BbsInfoResult)bbsindexlistresult.getRows().get(-1 + bbsindexlistresult.getRows().size())).getLikeId();
            if (bbsindexlistresult.getRows() == null || bbsindexlistresult.getRows().size() == 0 || bbsindexlistresult.getRows().size() < bbsindexlistresult.getPageSize())
            {
                activity.listView.setPullLoadEnable(false);
                // With loadMore false, BbsListScrollListener no longer requests further pages.
                activity.loadMore = false;
            } else
            {
                activity.loadMore = true;
                activity.listView.setPullLoadEnable(true);
                // currPage advances only after a full page, so the next loadBbsList call asks for
                // the following page.
                activity.currPage = 1 + activity.currPage;
            }
            activity.updateEmptyVisibility();
        }
    }

    @Override
    public ResponseData<BbsIndexListResult> createResponseData()
    {
        return new BbsIndexListResponse();
    }

    @Override
    public void onError(Exception exception)
    {
        onFailure(exception.getMessage());
        activity.listView.stopRefresh();
        activity.updateEmptyVisibility();
    }

    @Override
    public void onFailure(String s)
    {
        // Clearing isLoading lets the next scroll or pull-up request the page again.
        activity.isLoading = false;
        activity.showToastMessage(s);
        // The retry footer is shown only when some notes are already listed and more pages were
        // expected; a failed first load leaves the footer unchanged.
        if (activity.adapter != null && activity.adapter.getCount() > 0 && activity.loadMore)
            activity.listView.setFooterText("加载失败，上拉重试");
        activity.listView.stopRefresh();
        activity.updateEmptyVisibility();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleIndexResult((BbsIndexListResult)obj);
    }
}

/*
 * Merges a page of the home note list into the adapter, replacing notes for page 1 and appending
 * later pages, and keeps the paging state used by the list listeners. isLoading is cleared as soon
 * as any reply arrives, which reopens the guard in BbsListRefreshListener.onLoadMore and
 * BbsListScrollListener. lastId becomes the id of the last row, loadMore and pull-up loading
 * follow whether the page was full, and the empty view is updated.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsHomeRefreshCallback implements ResponseCallback
{
    final BbsHomePageActivity activity;

    BbsHomeRefreshCallback(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    public void handleIndexResult(BbsIndexListResult bbsindexlistresult)
    {
        activity.isLoading = false;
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
            // get(size - 1) is the last row; with 20 rows that is index 19, and its id becomes
            // lastId.
            if (bbsindexlistresult.getRows() != null && bbsindexlistresult.getRows().size() > 0)
                activity.lastId = ((BbsInfoResult)bbsindexlistresult.getRows().get(-1 + bbsindexlistresult.getRows().size())).getId();
            // A null, empty or short page is treated as the last one: fewer rows than getPageSize
            // ends paging.
            if (bbsindexlistresult.getRows() == null || bbsindexlistresult.getRows().size() == 0 || bbsindexlistresult.getRows().size() < bbsindexlistresult.getPageSize())
            {
                activity.listView.setPullLoadEnable(false);
                activity.loadMore = false;
            } else
            {
                activity.loadMore = true;
                activity.listView.setPullLoadEnable(true);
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
        activity.isLoading = false;
        activity.showToastMessage(s);
        // Unlike the liked-list callback, adapter is not null-checked here, so it must be set
        // before any request.
        if (activity.adapter.getCount() > 0 && activity.loadMore)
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

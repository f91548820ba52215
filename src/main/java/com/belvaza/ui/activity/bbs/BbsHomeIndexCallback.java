/*
 * Receives one page of notes for the home list and merges it into the activity's adapter and list
 * view. Page 1 replaces the adapter's notes and ends a pull-to-refresh; later pages are appended
 * and end a load-more. A full page advances currPage and keeps pull-up loading on; a short or
 * empty page turns it off. Failures show the message as a toast and recompute the empty view.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsHomeIndexCallback implements ResponseCallback
{
    final BbsHomePageActivity activity;

    BbsHomeIndexCallback(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    public void handleIndexResult(BbsIndexListResult bbsindexlistresult)
    {
        // currPage is still the number of the page just requested here, since it is only advanced
        // further down.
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
            if (bbsindexlistresult.getRows() != null && bbsindexlistresult.getRows().size() > 0)
                activity.lastId = ((BbsInfoResult)bbsindexlistresult.getRows().get(-1 + bbsindexlistresult.getRows().size())).getId();
            // Example with page size 20: 20 rows keep loading on and move currPage from 1 to 2; 7
            // rows end paging.
            if (bbsindexlistresult.getRows() == null || bbsindexlistresult.getRows().size() == 0 || bbsindexlistresult.getRows().size() < bbsindexlistresult.getPageSize())
            {
                activity.listView.setPullLoadEnable(false);
            } else
            {
                activity.listView.setPullLoadEnable(true);
                activity.currPage = 1 + activity.currPage;
            }
            // Only on the my_top tab with a zero total is the fixed empty-list text put in the
            // footer.
            if (activity.tabId == R.id.my_top && bbsindexlistresult.getTotalCount() == 0)
                activity.listView.setFooterText("\u8FD9\u91CC\u6682\u65F6\u6CA1\u6709\u5185\u5BB9\u256E(\u256F\u25BD\u2570)\u256D\uFF0C\u5148\u53BB\u5176\u4ED6\u5730\u65B9\u770B\u770B\u5427");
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
        activity.showToastMessage(s);
        activity.listView.stopRefresh();
        activity.updateEmptyVisibility();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleIndexResult((BbsIndexListResult)obj);
    }
}

/*
 * Maps the likers list's pull gestures onto paging state before calling loadLikers: refresh
 * restarts at page 1 with lastId 0, load-more advances the page.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

class LikerListRefreshListener
    implements XListView.IXListViewListener
{
    final BbsLikerDetailActivity activity;

    LikerListRefreshListener(BbsLikerDetailActivity bbslikerdetailactivity)
    {
        activity = bbslikerdetailactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.currPage = 1;
        activity.loadType = 1;
        // lastId 0 makes PraiseListCallback replace items instead of appending.
        activity.lastId = 0L;
        activity.loadLikers();
    }

    @Override
    public void onLoadMore()
    {
        activity.currPage = 1 + activity.currPage;
        activity.loadType = 2;
        activity.loadLikers();
    }
}

/*
 * Starts the next page load from scrolling, so paging also happens without a pull-up gesture.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AbsListView;

import com.beldatix.common.view.XListView;

class BbsListScrollListener
    implements XListView.OnXScrollListener
{
    final BbsHomePageActivity activity;

    BbsListScrollListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onXScrolling(View view)
    {
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Start loading the next page shortly before the end of the list is reached
        if (activity.adapter != null && activity.adapter.getNotes() != null && activity.adapter.getNotes().size() - activity.listView.getLastVisiblePosition() == 4 && activity.loadMore && !activity.isLoading)
        {
            // The test is an exact match: with 24 notes it fires when the last visible position is
            // 20, and isLoading then blocks repeats until a callback clears it.
            activity.isLoading = true;
            activity.loadBbsList();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}

/*
 * Drives the home list's pull gestures: pull-down restarts at page 1, pull-up asks for the next
 * page once, guarded by isLoading.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.qhus.R;
import com.beldatix.common.view.XListView;

class BbsListRefreshListener
    implements XListView.IXListViewListener
{
    final BbsHomePageActivity activity;

    BbsListRefreshListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onRefresh()
    {
        activity.currPage = 1;
        activity.loadBbsList();
        // User info is reloaded only when userFlag is false, the page belongs to another user and
        // the tab is neither my_notes nor my_notes_like.
        if (!activity.userFlag && activity.loginUser.getId().longValue() != activity.userId && activity.tabId != R.id.my_notes && activity.tabId != R.id.my_notes_like)
            activity.loadUserInfo();
    }

    @Override
    public void onLoadMore()
    {
        if (!activity.isLoading)
        {
            activity.isLoading = true;
            activity.loadBbsList();
        }
    }
}

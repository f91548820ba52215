/*
 * Hooks the shared like behaviour of BbsLikeAction into the home page: after a like changes,
 * refreshUi redraws the activity's note adapter, while item actions, reloads and refresh requests
 * are ignored here.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsLikeAction;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

class BbsHomeReplyAdapter extends BbsLikeAction
{
    final BbsHomePageActivity homeActivity;

    BbsHomeReplyAdapter(BbsHomePageActivity bbshomepageactivity, Context context)
    {
        super(context);
        homeActivity = bbshomepageactivity;
    }

    @Override
    public void onItemAction(View view, BbsInfoResult bbsinforesult, BbsReplayItemInfo bbsreplayiteminfo, int i)
    {
    }

    @Override
    protected void refreshUi()
    {
        // Redraws the rows from the adapter's current data without a new request.
        homeActivity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void reloadData()
    {
    }

    @Override
    public void setRefreshing(boolean flag)
    {
    }
}

/*
 * Item click listener for the likers list that takes no action; PraiseListCallback sets a
 * PraiserItemClickListener on the activity's listView after each load.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

class LikerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final BbsLikerDetailActivity activity;

    LikerItemClickListener(BbsLikerDetailActivity bbslikerdetailactivity)
    {
        activity = bbslikerdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }
}

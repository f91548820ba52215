/*
 * Bound to one note when a list row is built; a click starts BbsNoteDetailActivity from the
 * adapter's context with that note's id under the same bbsId key the home page uses.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class OpenNoteDetailClickListener
    implements android.view.View.OnClickListener
{
    final BbsListAdapter owner;
    final BbsInfoResult bbsInfo;

    OpenNoteDetailClickListener(BbsListAdapter bbslistadapter, BbsInfoResult bbsinforesult)
    {
        owner = bbslistadapter;
        bbsInfo = bbsinforesult;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(owner.context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", bbsInfo.getId());
        owner.context.startActivity(intent);
    }
}

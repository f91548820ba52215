/*
 * Opens the note detail screen for a tapped note on the home page, passing the note id as the long
 * extra bbsId.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class NoteItemClickListener
    implements android.view.View.OnClickListener
{
    final BbsHomePageActivity activity;

    NoteItemClickListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view carries its list position as tag
        int i = ((Integer)view.getTag()).intValue();
        // The tag is used directly as an index into adapter.getItems(), so it must match that
        // list's order.
        BbsInfoResult bbsinforesult = (BbsInfoResult)activity.adapter.getItems().get(i);
        Bundle bundle = new Bundle();
        bundle.putLong("bbsId", bbsinforesult.getId());
        AppUtils.startActivityWithBundle(activity.getBaseContext(), BbsNoteDetailActivity.class, bundle);
    }
}

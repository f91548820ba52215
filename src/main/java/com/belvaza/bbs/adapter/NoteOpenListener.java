/*
 * Opens the post detail screen when a post row is tapped, starting BbsNoteDetailActivity from the
 * adapter's context.
 */
package com.belvaza.bbs.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class NoteOpenListener implements OnClickListener {

    final SchoolDetailsAdapter adapter;
    private final BbsInfoResult bbsInfoResult;

    NoteOpenListener(SchoolDetailsAdapter schoolDetailsAdapter, BbsInfoResult bbsInfoResult) {
        adapter = schoolDetailsAdapter;
        this.bbsInfoResult = bbsInfoResult;
    }

    @Override
    public void onClick(View v) {
        // The detail screen gets the post id under "bbsId", the fixed value 1 under "from" and the
        // post's admin flag under "admin". These keys must match what that screen reads.
        Intent intent = new Intent(adapter.getContext(), BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", bbsInfoResult.getId());
        intent.putExtra("from", 1);
        intent.putExtra("admin", bbsInfoResult.getIsAdmin());
        adapter.getContext().startActivity(intent);
    }
}

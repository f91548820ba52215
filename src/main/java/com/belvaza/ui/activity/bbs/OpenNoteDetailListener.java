/*
 * Opens the note detail screen from the floor-detail screen.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

class OpenNoteDetailListener
        implements View.OnClickListener {

    final BbsNoteFloorDetailActivity activity;

    OpenNoteDetailListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent(this.activity, BbsNoteDetailActivity.class);
        // The note is identified by the activity's shareId, passed under the "bbsId" extra.
        localIntent.putExtra("bbsId", this.activity.shareId);
        this.activity.startActivity(localIntent);
    }
}

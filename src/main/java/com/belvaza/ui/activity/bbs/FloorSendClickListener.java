/*
 * Starts the floor-detail send flow from a click on the send button, the same entry point as the
 * editor send key.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class FloorSendClickListener
        implements View.OnClickListener {

    final BbsNoteFloorDetailActivity activity;

    FloorSendClickListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkStudentCircleAndSend();
    }
}

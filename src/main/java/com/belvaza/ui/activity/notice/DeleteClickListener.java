/*
 * Passes a tapped delete button's row position to SchoolNoticeActivity.deleteNotice, reading it
 * from the Integer tag that was stored on the view when the row was bound.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SchoolNoticeActivity activity;

    DeleteClickListener(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        activity.deleteNotice(position);
    }
}

/*
 * Toggles the school notice adapter's edit mode on each click of the title button and calls
 * notifyDataSetChanged, so visible rows rebind with the new mode.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class SelectModeClickListener implements View.OnClickListener {
    final SchoolNoticeActivity activity;

    SelectModeClickListener(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.adapter.isEditMode()) {
            this.activity.adapter.setEditMode(false);
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.adapter.setEditMode(true);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Toggles the e-card adapter's edit mode, which shows or hides each row's delete button, then
 * redraws the list so visible rows pick up the change.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class EcardNoticeModeClickListener implements View.OnClickListener {
	final EcardNoticeActivity activity;

	EcardNoticeModeClickListener(EcardNoticeActivity ecardnoticeactivity) {
		activity = ecardnoticeactivity;
	}

	public void onClick(View view) {
		if (activity.adapter.isEditMode()) {
			activity.adapter.setEditMode(false);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter.setEditMode(true);
			activity.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Removes an e-card notice locally when a row's delete button is tapped, then redraws the list and
 * saves the updated cache.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class EcardNoticeDeleteClickListener implements View.OnClickListener {
	final EcardNoticeActivity activity;

	EcardNoticeDeleteClickListener(EcardNoticeActivity ecardnoticeactivity) {
		activity = ecardnoticeactivity;
	}

	public void onClick(View view) {
		// The tag holds the row position, which the adapter sets on every bind.
		int position = (Integer)view.getTag();
		activity.adapter.getItems().remove(position);
		activity.adapter.notifyDataSetChanged();
		activity.saveCachedNotices();
	}
}

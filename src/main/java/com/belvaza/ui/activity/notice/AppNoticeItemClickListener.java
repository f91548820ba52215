/*
 * Forwards list item clicks to the activity and ignores position 0.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;
import android.widget.AdapterView;

class AppNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final AppNoticeActivity activity;

	AppNoticeItemClickListener(AppNoticeActivity appnoticeactivity) {
		activity = appnoticeactivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// position 0 is the list header
		if (i >= 1) {
			// The raw position i, which still counts the header, is passed on unchanged.
			activity.handleNoticeClick(i);
			return;
		} else {
			return;
		}
	}
}

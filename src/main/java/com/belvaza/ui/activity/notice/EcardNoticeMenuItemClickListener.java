/*
 * Applies a choice from the filter popup. It sets the title text and the current type from the
 * same index of the activity's tab arrays, starts a list refresh, marks the row as selected and
 * closes the popup.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;
import android.widget.AdapterView;

class EcardNoticeMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final EcardNoticeActivityNew activity;
	
	EcardNoticeMenuItemClickListener(EcardNoticeActivityNew ecardnoticeactivitynew) {
		activity = ecardnoticeactivitynew;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// TAB_TITLES and TAB_TYPES are both read at index i, so each array must have at least as
		// many entries as the menu.
		activity.setSetTextViewContent(EcardNoticeActivityNew.TAB_TITLES[i]);
		activity.currentType = EcardNoticeActivityNew.TAB_TYPES[i];
		activity.listView.startRefresh();
		activity.tabAdapter.setSelectedPosition(i);
		activity.filterPopup.dismiss();
	}
}

/*
 * Opens the activity's filter menu whenever the attached view is clicked.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

class EcardNoticeNewClickListener implements View.OnClickListener {
	final EcardNoticeActivityNew activity;

	EcardNoticeNewClickListener(EcardNoticeActivityNew ecardnoticeactivitynew){
		activity = ecardnoticeactivitynew;
	}

	public void onClick(View view){
		activity.showFilterMenu();
	}
}

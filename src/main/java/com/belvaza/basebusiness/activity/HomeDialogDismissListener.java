/*
 * Runs when the dialog is dismissed. It reports the chosen pictureArea through ClickLogReporter,
 * picking the charge or home report from the activity's mode, and then closes the host activity
 * without a transition.
 */
package com.belvaza.basebusiness.activity;

import android.content.DialogInterface;

import com.belvaza.service.ClickLogReporter;

class HomeDialogDismissListener implements DialogInterface.OnDismissListener {

	private final HomeShowAndEcardChargeShowActivity activity;

	HomeDialogDismissListener(HomeShowAndEcardChargeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// When no click handler has filled pictureArea, a fixed default marker is reported
		// instead.
		if (this.activity.pictureArea == "") {
			this.activity.pictureArea = "\u672a\u70b9\u51fb";
		}
		if(this.activity.mode == HomeShowAndEcardChargeShowActivity.MODE_ECARD_CHARGE){
			(new ClickLogReporter()).logChargeDialogClick(this.activity.pictureArea);
		}else {
			(new ClickLogReporter()).logHomeDialogClick(this.activity.pictureArea);
		}
        this.activity.hostActivity.finish();
		// Passing 0 and 0 turns off the exit animation for the finish() call just made.
		this.activity.hostActivity.overridePendingTransition(0, 0);
	}
}

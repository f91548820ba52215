/*
 * Handles a tap on the dialog's close control: it stores a fixed marker in the activity's shared
 * pictureArea field and then dismisses the dialog, which triggers the dismiss listener.
 */
package com.belvaza.basebusiness.activity;

import android.app.Dialog;
import android.view.View;

class HomeDialogCloseClickListener implements View.OnClickListener {

	private final HomeShowAndEcardChargeShowActivity activity;
	private final Dialog dialog;

	HomeDialogCloseClickListener(HomeShowAndEcardChargeShowActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// This must be set before dismiss(), because the dismiss listener reads pictureArea to
		// decide what to report.
		this.activity.pictureArea = "\u5173\u95ed\u6309\u94ae";
		this.dialog.dismiss();
	}

}

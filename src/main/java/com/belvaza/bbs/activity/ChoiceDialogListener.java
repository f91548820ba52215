package com.belvaza.bbs.activity;

import android.content.DialogInterface;

/**
 * The one-item "change avatar / change cover" menu: picking it opens the photo picker, whose crop
 * is written to outPath.
 */
class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	final int requestCode;
	final String outPath;

	ChoiceDialogListener(HomePageActivity activity, int requestCode, String outPath) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.outPath = outPath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cropOutputPath = outPath;
		activity.pickPhoto(requestCode, requestCode == HomePageActivity.REQUEST_PICK_COVER
				? HomePageActivity.USER_COVER_TYPE : HomePageActivity.USER_PIC_TYPE);
	}
}

/*
 * Dialog click handler that opens the cover photo selector with the cover request code, whichever
 * item is tapped.
 */
package com.belvaza.interest.business;

import android.content.DialogInterface;

/**
 * 兴趣圈封面选择监听器
 * <p/>
 * <br />
 */
class CoverPickerListener implements DialogInterface.OnClickListener {

	final CoverImageUploader uploader;

	CoverPickerListener(CoverImageUploader uploader) {
		super();
		this.uploader = uploader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses REQUEST_COVER_IMAGE so the host Activity can tell the returned photo is for the
		// cover.
		uploader.startPhotoSelector(CoverImageUploader.REQUEST_COVER_IMAGE);
	}

}

/*
 * Dialog click handler that opens the head-image photo selector with REQUEST_HEAD_IMAGE, whichever
 * item is tapped.
 */
package com.belvaza.interest.business;

import android.content.DialogInterface;

class HeadPickerListener implements DialogInterface.OnClickListener {

	final HeadImageUploader uploader;

	HeadPickerListener( HeadImageUploader uploader) {
		super();
		this.uploader = uploader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		uploader.startPhotoSelector(HeadImageUploader.REQUEST_HEAD_IMAGE);
	}

}

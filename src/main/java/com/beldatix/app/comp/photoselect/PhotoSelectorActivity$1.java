/*
 * Handles the result of the storage permission request made in onCreate. A denial finishes the
 * activity; a grant runs initView to build the selector screen.
 */
package com.beldatix.app.comp.photoselect;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class PhotoSelectorActivity$1 implements PermissionCallback {
	final PhotoSelectorActivity activity;

	PhotoSelectorActivity$1(PhotoSelectorActivity photoselectoractivity) {
		activity = photoselectoractivity;
	}

	public void permissionDenied(@NonNull
	String permissions[])
	{
		activity.finish();
	}

	public void permissionGranted(@NonNull
	String permissions[])
	{
		activity.initView();
	}
}

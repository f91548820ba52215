/*
 * Handles the result of the camera permission request from requestCameraPermission. A grant opens
 * the camera through takePhoto; a denial does nothing, so the selector stays open.
 */
package com.beldatix.app.comp.photoselect;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class PhotoSelectorActivity$6 implements PermissionCallback {
	final PhotoSelectorActivity activity;

	PhotoSelectorActivity$6(PhotoSelectorActivity photoselectoractivity) {
		this.activity = photoselectoractivity;
	}

	public void permissionDenied(@NonNull String permissions[])
	{
	}

	public void permissionGranted(@NonNull String permissions[])
	{
		activity.takePhoto();
	}
}

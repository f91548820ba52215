/*
 * Same grant-or-deny split for the photo activity: the path captured when the request was made is
 * saved only after permission comes back granted, and a denial shows a toast.
 */
package com.belvaza.ui.image;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

/** Saves the photo once the storage permission is granted. */
class PhotoSavePermissionCallback implements PermissionCallback {
    final PhotoActivity activity;
    final String imagePath;

    PhotoSavePermissionCallback(PhotoActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void permissionGranted(String[] permissions) {
        activity.saveImage(imagePath);
    }

    @Override
    public void permissionDenied(String[] permissions) {
        activity.showToast("没有存储权限，无法保存图片");
    }
}

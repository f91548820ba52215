/*
 * Passes the outcome of a storage permission request to the pager activity: on grant it saves the
 * URL given at construction, and on denial it only shows a toast.
 */
package com.belvaza.ui.image;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

/** Saves the image once the storage permission is granted. */
class PhotoPermissionCallback implements PermissionCallback {
    final ImageViewPagerActivity activity;
    final String url;

    PhotoPermissionCallback(ImageViewPagerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void permissionGranted(String[] permissions) {
        activity.saveImage(url);
    }

    @Override
    public void permissionDenied(String[] permissions) {
        activity.showToast("没有存储权限，无法保存图片");
    }
}

/*
 * Holds an image URL until a permission request ends. When the permissions are granted it calls
 * the activity's downloadPic with that URL; a denial does nothing.
 */
package com.belvaza.webview.activity;

import android.support.annotation.NonNull;
import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class StoragePermissionCallback implements PermissionCallback {
    final WXWebViewActivity activity;
    final String url;

    StoragePermissionCallback(WXWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void permissionDenied(@NonNull String[] permissionsGroup) {

    }

    @Override
    public void permissionGranted(@NonNull String[] permissionsGroup) {
        activity.downloadPic(url);
    }
}

/*
 * Permission callback for the share card screen. Once the requested permissions are granted, the
 * card is saved; a denial does nothing.
 */
package com.belvaza.bbs.activity;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class ShareCardPermissionListener implements PermissionCallback {

    final BbsShareCardActivity activity;

    ShareCardPermissionListener(BbsShareCardActivity activity) {
        this.activity = activity;
    }

    public void permissionDenied(@NonNull String[] permissions) {
    }

    public void permissionGranted(@NonNull String[] permissions) {
        this.activity.saveCard();
    }


}

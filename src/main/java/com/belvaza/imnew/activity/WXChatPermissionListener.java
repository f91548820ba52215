/*
 * Permission result handler for WXChatActivity. A grant opens the camera, and a denial is ignored.
 */
package com.belvaza.imnew.activity;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class WXChatPermissionListener implements PermissionCallback {
    final WXChatActivity activity;

    WXChatPermissionListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.belvaza.common.lib.permissions.utils.PermissionCallback
    public void permissionGranted(@NonNull String[] permissionName) {
        // The granted names are not checked, so any grant reported here opens the camera.
        this.activity.openCamera();
    }

    @Override // com.belvaza.common.lib.permissions.utils.PermissionCallback
    public void permissionDenied(@NonNull String[] permissionName) {
    }
}

/*
 * Permission callback that carries the menu id through the camera permission request and resumes
 * the scan only on grant.
 */
package com.belvaza.ui.fragment;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

/** Goes on with the scan once the camera may be used. */
class PermissionResultCallback implements PermissionCallback {
    final HomeMenuDialogView dialog;
    /**
     * menuId is kept so startScan receives the same item that was tapped.
     */
    final int menuId;

    PermissionResultCallback(HomeMenuDialogView dialog, int menuId) {
        this.dialog = dialog;
        this.menuId = menuId;
    }

    @Override
    public void permissionGranted(String[] permissions) {
        dialog.startScan(menuId);
    }

    /**
     * A denial starts no scan and shows no message.
     */
    @Override
    public void permissionDenied(String[] permissions) {
    }
}

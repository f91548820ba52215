/*
 * Opens the OCR camera screen once the permissions it asked for are granted. A denial does nothing
 * here.
 */
package com.belvaza.ui.activity.ecard;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;
import com.belvaza.ecard.ocr.CameraActivity;

class EcardBindPermissionCallback implements PermissionCallback {

    final EcardBindActivity activity;

    EcardBindPermissionCallback(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void permissionDenied(@NonNull String[] permissions) {

    }

    @Override
    public void permissionGranted(@NonNull String[] permissions) {
        // The activity's result handling must check for the same request code, 12345, to pick up
        // the camera result.
        CameraActivity.startForResult(activity, 12345);
    }

}

/*
 * Permission result handler that runs before the video recorder opens for a web page's upload
 * request. When permission is granted it starts the recorder through openCamera. When it is denied
 * it answers the pending upload callback with an empty result and clears that callback. From API
 * 21 up it uses the array callback, and below 21 the single-Uri callback.
 */
package com.belvaza.common.lib.webview;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class CameraPermissionCallback implements PermissionCallback {

    final WebChromeClientExpert expert;

    CameraPermissionCallback(WebChromeClientExpert expert) {
        this.expert = expert;
    }

    @Override
    public void permissionDenied(@NonNull String[] denderPermissions) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (expert.mValueCallbackL != null) {
                expert.mValueCallbackL.onReceiveValue(new Uri[0]);
                expert.mValueCallbackL = null;
            }
        } else {
            if (expert.mValueCallback != null) {

                expert.mValueCallback.onReceiveValue(new Uri.Builder().build());
                expert.mValueCallback = null;
            }
        }
    }

    @Override
    public void permissionGranted(@NonNull String[] grantPermissions) {
        expert.openCamera();
    }
}

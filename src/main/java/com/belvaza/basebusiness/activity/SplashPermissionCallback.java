/*
 * Permission result handler for the splash screen: a grant builds the splash views through
 * initViews, and a denial finishes the activity.
 */
package com.belvaza.basebusiness.activity;

import android.support.annotation.NonNull;

import com.belvaza.common.lib.permissions.utils.PermissionCallback;

class SplashPermissionCallback implements PermissionCallback {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionGranted(@NonNull String[] permission) {
        activity.initViews();
    }

    @Override
    public void permissionDenied(@NonNull String[] permission) {
        activity.finish();
    }
}

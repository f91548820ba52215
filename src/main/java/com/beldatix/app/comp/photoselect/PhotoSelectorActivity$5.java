/*
 * Click handler for the top-right button; it starts the camera flow, which first asks for camera
 * permission when it is not granted.
 */
package com.beldatix.app.comp.photoselect;

import android.view.View;

class PhotoSelectorActivity$5 implements View.OnClickListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorActivity$5(PhotoSelectorActivity photoselectoractivity) {
        this.activity = photoselectoractivity;
    }

    public void onClick(View v) {
        activity.requestCameraPermission();
    }
}

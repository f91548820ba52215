/*
 * Click handler for the bottom-right area; it calls submitSelection, which returns the chosen
 * photos, or shows a toast when none are chosen.
 */
package com.beldatix.app.comp.photoselect;

import android.view.View;

class PhotoSelectorActivity$3 implements View.OnClickListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorActivity$3(PhotoSelectorActivity photoselectoractivity) {
        this.activity = photoselectoractivity;
    }

    public void onClick(View v) {
        //完成
        activity.submitSelection();
    }
}

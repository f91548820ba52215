/*
 * Click handler for the title-bar back button, driven by pageDepth. At 0 it closes the activity;
 * at 1 it leaves the photo grid for the folder list and clears the selection.
 */
package com.beldatix.app.comp.photoselect;

import android.view.View;

class PhotoSelectorActivity$4 implements View.OnClickListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorActivity$4(PhotoSelectorActivity photoselectoractivity) {
        this.activity = photoselectoractivity;
    }

    public void onClick(View v) {
        if (activity.pageDepth == 0)
            activity.finish();
        else if (activity.pageDepth == 1) {
            activity.setContentVisible(false);
            activity.pageDepth--;
            activity.selectedPhotos.clear();
            activity.titleText.setText("请选择相册");
            activity.fragmentManager.beginTransaction().show(activity.folderFragment).commit();
            // Pops the back-stack entries above the one with id 0 (flags 0 keeps that entry),
            // which removes the photo fragment; the 8 used next is View.GONE.
            activity.fragmentManager.popBackStack(0, 0);
            activity.checkedNumText.setVisibility(8);
            activity.checkedNumText.setText(String.valueOf(activity.selectedPhotos.size()));
        }
    }
}

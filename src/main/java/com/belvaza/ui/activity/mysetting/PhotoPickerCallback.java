/*
 * Passes the header selection dialog's two choices to the given image picker builder: capture
 * calls takePhoto, and the SD card choice calls pickFromAlbum.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.common.lib.image.picker.ImagePicker;

class PhotoPickerCallback implements HeaderSelectDialog.HeaderSelectCallback {

    final MyProfileActivity activity;

    /**
     * Configured by the caller; this class only triggers it.
     */
    final ImagePicker.Builder picker;

    PhotoPickerCallback(MyProfileActivity activity, ImagePicker.Builder picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onCaptureSelected() {
        picker.takePhoto();
    }

    @Override
    public void onSdCardSelected() {
        picker.pickFromAlbum();
    }

}

/*
 * Takes the paths returned by the image picker and uploads the first one through ImageUploader. An
 * UploadImageCallback refreshes the profile picture afterwards; cancel does nothing.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.basebusiness.business.ImageUploader;
import com.belvaza.common.lib.image.picker.ImageChooseListener;
import com.belvaza.utils.Logger2;

class ImageChooseCallback implements ImageChooseListener {

    final MyProfileActivity activity;

    ImageChooseCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void choose(String[] files) {
        // A null or empty selection is ignored, and any files after the first are not uploaded.
        if (files != null && files.length > 0) {
            Logger2.verbose("choose image :" + files[0], new Object[0]);
            new ImageUploader(activity)
                    .uploadImageAsync(files[0], new UploadImageCallback(this));
        }
    }

    @Override
    public void cancel() {
    }

}

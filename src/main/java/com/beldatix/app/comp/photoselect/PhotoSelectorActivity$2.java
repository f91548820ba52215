/*
 * Click handler for the preview button. It builds an array of the selected photos' absolute paths
 * and opens the preview screen with request code 16, which onActivityResult matches as
 * REQUEST_PREVIEW.
 */
package com.beldatix.app.comp.photoselect;

import android.text.TextUtils;
import android.view.View;

import com.beldatix.mobile.app.ui.photo.pojo.PhotoInfo;
import com.belvaza.utils.Logger2;

class PhotoSelectorActivity$2 implements View.OnClickListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorActivity$2(PhotoSelectorActivity photoselectoractivity) {
        this.activity = photoselectoractivity;
    }

    public void onClick(View v) {
        //进入预览
        if (activity.selectedPhotos != null && activity.selectedPhotos.size() > 0) {
            // The array is as long as the selection. A null photo or an empty path leaves its slot
            // null instead of shifting the later paths down.
            String[] selected = new String[activity.selectedPhotos.size()];
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                PhotoInfo photo = (PhotoInfo) activity.selectedPhotos.get(i);
                if (photo != null) {
                    if (!TextUtils.isEmpty(photo.getPath_absolute())) {
                        selected[i] = photo.getPath_absolute();
                        Logger2.errorMessage("点击预览图片地址为：---->" + photo.getPath_absolute());
                    }
                }
            }

            activity.startActivityForResult(PhotoPreviewActivity.newIntent(0, selected, activity.selectedPhotos), 16);
        }
    }
}

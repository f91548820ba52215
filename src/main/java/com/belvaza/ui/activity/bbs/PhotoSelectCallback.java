/*
 * Receives the photo selector's result for the reply popup and shows the chosen image. The result
 * is a JSON array.
 */
package com.belvaza.ui.activity.bbs;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.utils.ImageLoader;

class PhotoSelectCallback
        implements PhotoSelectorActivity.SelectPhotoCallBack {

    final ReplyPopupDialog dialog;

    PhotoSelectCallback(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(String result) {
        // An empty result leaves the dialog unchanged, so the image container stays as it was.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        this.dialog.imageContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(result)) {
            JSONArray array = JSON.parseArray(result);
            // Only a result with exactly one entry is used, and its "path" field becomes
            // imagePath.
            if (array == null || array.size() != 1) {
                return;
            }
            this.dialog.imagePath = array.getJSONObject(0).getString("path");
            if (this.dialog.imagePreview != null &&
                    !TextUtils.isEmpty(this.dialog.imagePath)) {
                ImageLoader.load(this.dialog.activity, this.dialog.imagePath)
                        .placeholder(R.drawable.default_b)
                        .into(this.dialog.imagePreview);
                // After the image loads, input is blocked for 400 ms, focus and the keyboard
                // return at 500 ms, and photoPending clears at 800 ms.
                new Handler().postDelayed(new PhotoFocusRunnable(this), 500);
                this.dialog.blockInputBriefly();
                this.dialog.resetPhotoPending();
            }
        }
    }
}

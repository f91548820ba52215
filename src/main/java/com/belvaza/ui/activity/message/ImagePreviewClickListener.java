/*
 * Opens the image pager for a single image. When clicked, the stored path is wrapped in a
 * one-element array and the pager starts at index 0.
 */
package com.belvaza.ui.activity.message;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final MessageNoticeAdapter adapter;
    final String imagePath;

    ImagePreviewClickListener(MessageNoticeAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View clickedView) {
        String[] imagePaths = new String[]{this.imagePath};

        // The adapter's context is cast to Activity, so the adapter needs an Activity context or
        // this click throws ClassCastException.
        ImageViewPagerActivity.startWithIndex(
                (Activity) this.adapter.context, // Activity
                0, // Position
                imagePaths // 图片路径数组
        );
    }
}

/*
 * Opens the full-screen image viewer for the image in the row's current message, passing its
 * content as a one-element array and starting at index 0.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.utils.Logger2;

class ImagePreviewClickListener implements View.OnClickListener {

    final ChatListItemWidget widget;


    ImagePreviewClickListener(ChatListItemWidget widget) {

        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        Logger2.writeFileAsync("点击图片，显示大图"+widget.currentMessage.getContent());
        String[]array = new String[1];
        array[0] = widget.currentMessage.getContent();
        // The widget's context must be an Activity, or the cast throws.
        ImageViewPagerActivity.startWithIndex(
                (Activity) widget.getContext(),
                0,array);

    }
}

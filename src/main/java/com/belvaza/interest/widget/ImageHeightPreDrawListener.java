/*
 * Sizes an ImageView's height from its measured width just before it draws, with a fixed ratio
 * chosen by a position value.
 */
package com.belvaza.interest.widget;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ImageHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final InterestChoiceListItemWidget widget;
    final ImageView imageView;
    final int position;

    ImageHeightPreDrawListener(InterestChoiceListItemWidget widget, ImageView imageView, int position) {
        this.widget = widget;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        int width = imageView.getMeasuredWidth();
        // 按宽度计算图片高度
        if (position == 1) {
            imageView.getLayoutParams().height = (int) (width / 6.2F);
        } else if (position == 2) {
            imageView.getLayoutParams().height = (int) (width / 3.1F);
        }

        // Returning true lets the current draw pass go ahead.
        return true;
    }
}

/*
 * Glide target that shows the loaded drawable in its ImageView, then copies it as a bitmap into
 * the adapter's ThumbViewInfo at the same position, replacing the shared placeholder set by
 * setPhotos.
 */
package com.belvaza.ui.activity.bbs;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.belvaza.utils.Base64Util;

class BbsPictureGlideTarget extends GlideDrawableImageViewTarget {

    final BbsPictureAdapter adapter;
    final int position;

    BbsPictureGlideTarget(BbsPictureAdapter adapter, ImageView view, int position) {
        super(view);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
        super.onResourceReady(resource, anim);
        // setPhotos may have rebuilt thumbInfos with fewer entries while this load was running, so
        // positions out of range are skipped.
        if (position < adapter.thumbInfos.size()) {
            adapter.thumbInfos.get(position).setBitmap(Base64Util.drawableToBitmap(resource));
        }
    }

}

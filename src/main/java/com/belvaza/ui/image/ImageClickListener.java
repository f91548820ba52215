package com.belvaza.ui.image;

import android.view.View;

/** A tap on the image closes the viewer. */
class ImageClickListener implements View.OnClickListener {
    final ImageFragment fragment;

    ImageClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}

package com.belvaza.ui.image;

import android.view.View;

/** A long press on a GIF opens the photo menu (save). */
class GifLongClickListener implements View.OnLongClickListener {
    final PhotoFragment fragment;

    GifLongClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.getActivity() instanceof PhotoActivity) {
            ((PhotoActivity) fragment.getActivity()).showPhotoMenu();
            return true;
        }
        return false;
    }
}

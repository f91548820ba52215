package com.belvaza.ui.image;

import android.view.View;

/** A long press on a photo opens the photo menu (save). */
class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoFragment fragment;

    PhotoLongClickListener(PhotoFragment fragment) {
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

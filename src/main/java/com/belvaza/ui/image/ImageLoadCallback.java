package com.belvaza.ui.image;

import android.view.View;

/** Ends the loading state of a photo page when a remote load has finished or failed. */
class ImageLoadCallback {
    final PhotoFragment fragment;

    ImageLoadCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    void onLoadFinished(boolean success) {
        if (fragment.destroyed) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (!success && fragment.getActivity() != null) {
            com.belvaza.ui.widget.ToastUtils.showToast(fragment.getActivity(), "图片加载失败");
        }
    }
}

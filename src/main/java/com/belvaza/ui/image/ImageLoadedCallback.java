package com.belvaza.ui.image;

/** Hides the loading state once the photo view holds the image. */
class ImageLoadedCallback implements MyNetworkImageView.OnImageSetListener {
    final ImageFragment fragment;

    ImageLoadedCallback(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageSet() {
        fragment.hideLoading();
    }
}

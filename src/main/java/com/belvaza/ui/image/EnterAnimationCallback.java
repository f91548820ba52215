package com.belvaza.ui.image;

/** After the photo has grown out of its thumbnail: marks the transition done and loads it. */
class EnterAnimationCallback implements SmoothImageView.TransformListener {
    final PhotoFragment fragment;

    EnterAnimationCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformCompleted() {
        if (fragment.getActivity() instanceof PhotoActivity) {
            ((PhotoActivity) fragment.getActivity()).setTransitionComplete(true);
        }
        fragment.loadImage();
    }
}

package com.belvaza.ui.image;

/** Closes the viewer when the photo has shrunk back into its thumbnail. */
class TransitionEndCallback implements SmoothImageView.TransformListener {
    final PhotoActivity activity;

    TransitionEndCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformCompleted() {
        activity.handler.removeMessages(1);
        activity.exit();
    }
}

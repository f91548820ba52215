package com.belvaza.ui.image;

/** A fling on the photo leaves the viewer the same way as a tap. */
class ExitAnimationListener implements SmoothImageView.OnExitListener {
    final PhotoFragment fragment;

    ExitAnimationListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExit() {
        fragment.exitPhoto();
    }
}

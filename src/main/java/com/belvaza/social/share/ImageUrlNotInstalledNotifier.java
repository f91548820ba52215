/*
 * Runnable that shareImageUrl posts on the UI thread when the required platform app is missing; it
 * reports failure to the callback given to that call.
 */
package com.belvaza.social.share;

class ImageUrlNotInstalledNotifier implements Runnable {
    final AbstractShare owner;
    final ShareListener callback;

    ImageUrlNotInstalledNotifier(AbstractShare owner, ShareListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure("");
    }
}

/*
 * Runnable that tells the owner's stored callback, on the UI thread, that the share address was
 * null.
 */
package com.belvaza.social.share;

class ShareUrlMissingNotifier implements Runnable {
    final AbstractShare owner;

    ShareUrlMissingNotifier(AbstractShare owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onFailure("分享地址不能为null");
    }
}

/*
 * Runnable that shareBean posts on the UI thread when the bean's image is not a Bitmap, String or
 * Integer; it reports failure with a message saying the image format is wrong.
 */
package com.belvaza.social.share;

class BeanUnsupportedImageNotifier implements Runnable {
    final AbstractShare owner;
    final ShareListener callback;

    BeanUnsupportedImageNotifier(AbstractShare owner, ShareListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure("图片格式不正确");
    }
}

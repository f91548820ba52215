/*
 * Runnable that forwards a successful web-page share to the owner's stored callback on the UI
 * thread.
 */
package com.belvaza.social.share;

class WebSuccessNotifier implements Runnable {
    final WebShareListener listener;

    WebSuccessNotifier(WebShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.callback.onSuccess();
    }
}

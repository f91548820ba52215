/*
 * Runnable that forwards a cancelled web-page share to the owner's stored callback on the UI
 * thread.
 */
package com.belvaza.social.share;

class WebCancelNotifier implements Runnable {
    final WebShareListener listener;

    WebCancelNotifier(WebShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.callback.onCancel();
    }
}

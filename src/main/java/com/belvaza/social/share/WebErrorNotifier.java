/*
 * Runnable that forwards a failed web-page share to the owner's stored callback as onFailure on
 * the UI thread.
 */
package com.belvaza.social.share;

class WebErrorNotifier implements Runnable {
    final WebShareListener listener;

    WebErrorNotifier(WebShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.callback.onFailure("");
    }
}

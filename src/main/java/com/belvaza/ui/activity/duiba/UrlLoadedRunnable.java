/*
 * Reports the web view and its current URL to the static callback's onUrlReady, and must run on
 * the UI thread.
 */
package com.belvaza.ui.activity.duiba;

class UrlLoadedRunnable implements Runnable {

    final CreditActivity activity;

    UrlLoadedRunnable(CreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreditActivity.callback.onUrlReady(activity.webView, activity.webView.getUrl());
    }
}

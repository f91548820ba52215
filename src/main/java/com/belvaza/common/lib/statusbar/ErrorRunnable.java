/*
 * Reports failure of a public IP lookup by passing an empty string to the fetcher's callback.
 * PublicIpFetcher posts it to the UI thread.
 */
package com.belvaza.common.lib.statusbar;

class ErrorRunnable implements Runnable {
    final PublicIpFetcher fetcher;

    ErrorRunnable(PublicIpFetcher fetcher){
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        fetcher.callback.onResult("");
    }
}

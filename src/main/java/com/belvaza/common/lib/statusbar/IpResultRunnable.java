/*
 * Carries a fetched IP string to the fetcher's callback, run on the UI thread where
 * PublicIpFetcher posts it. The string may be null if the response had no line.
 */
package com.belvaza.common.lib.statusbar;

class IpResultRunnable implements Runnable{
    final PublicIpFetcher fetcher;
    final String ip;

    IpResultRunnable(PublicIpFetcher fetcher, String ip){
        this.fetcher = fetcher;
        this.ip = ip;
    }

    @Override
    public void run() {
        fetcher.callback.onResult(ip);
    }
}

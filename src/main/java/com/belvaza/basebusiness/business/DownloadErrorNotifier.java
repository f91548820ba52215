/*
 * Runnable posted by ApkDownloadCallback2.onError that passes the exception's message to the
 * owner's listener, and does nothing when no listener was given.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.common.lib.net.NetException;

class DownloadErrorNotifier implements Runnable {
    final ApkDownloadCallback2 owner;
    final NetException error;

    DownloadErrorNotifier(ApkDownloadCallback2 owner, NetException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            this.owner.callback.onMessage(this.error.getMessage());
        }
    }
}

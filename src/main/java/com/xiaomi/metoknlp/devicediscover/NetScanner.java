/*
 * Calls the callback's onScanned when the active network is connected. init must run first,
 * because flush does nothing without the connectivity manager. setCallback checks at once, and
 * after stopScan or release, later flush calls return without acting.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络：连着网时（设置回调或 flush 时）通知回调开始发现。
 */
class NetScanner {

    private final Context context;
    private ConnectivityManager connectivity;
    private ScanCallback callback;

    NetScanner(Context context) {
        this.context = context;
    }

    void init() {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void setCallback(ScanCallback callback) {
        this.callback = callback;
        flush();
    }

    void flush() {
        if (callback == null || connectivity == null) {
            return;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network this is null.
        if (info != null && info.isConnected()) {
            callback.onScanned();
        }
    }

    void stopScan() {
        callback = null;
    }

    void release() {
        connectivity = null;
    }
}

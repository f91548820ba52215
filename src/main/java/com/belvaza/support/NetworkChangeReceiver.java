/*
 * Broadcast receiver for connectivity changes. On each CONNECTIVITY_ACTION it checks the active
 * network through the application's ConnectivityManager. It logs when a network is available, and
 * otherwise shows a "connection lost" toast and logs an error. SystemApplication creates it and
 * registers and unregisters it.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

final class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored. equals is called on the action itself, so the intent must
        // carry an action.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger2.debug("ConnectivityManager_networkChanged");
            ConnectivityManager connectionManager = (ConnectivityManager) SystemApplication
                    .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            // No active network, or an active network reported as unavailable, counts as
            // disconnected.
            if (networkInfo != null && networkInfo.isAvailable()) {
                Logger2.errorMessage("---------->network-available");
            } else {
                ToastUtils.showToast(SystemApplication.getApplication(), "网络连接已断开");
                Logger2.errorMessage("---------->network-error");
            }
        }

    }
    
}

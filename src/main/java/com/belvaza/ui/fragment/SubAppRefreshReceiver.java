/*
 * Rebinds the home adapter's callbacks when the SystemApplication.NET_RESTORE_ACTION broadcast
 * arrives; other actions are ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.support.SystemApplication;

class SubAppRefreshReceiver extends BroadcastReceiver {
    final FragmentHomeNew home;

    SubAppRefreshReceiver(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                SystemApplication.NET_RESTORE_ACTION)) {
            home.bindAdapterCallbacks();
        }
    }
}

/*
 * Receiver that writes a log line and, when the virtualcar_is_update_snr extra is true, reloads
 * card info through a new MyCardInfoLoader.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.ecard.charge.MyCardInfoLoader;
import com.belvaza.utils.Logger2;

class VirtualCarUpdateReceiver extends BroadcastReceiver {
    final FragmentHomeNew home;

    VirtualCarUpdateReceiver(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.writeFileAsync("");

        // A missing extra counts as false, and then nothing is reloaded.
        boolean refresh = intent.getBooleanExtra("virtualcar_is_update_snr", false);
        if (refresh) {
            MyCardInfoLoader loader = new MyCardInfoLoader(home.getContext());
            loader.refreshFromActivity();
        }
    }
}

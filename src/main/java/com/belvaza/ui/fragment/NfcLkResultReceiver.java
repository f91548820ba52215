/*
 * Receiver for two NFC result broadcasts. Both actions read the same out-id and data extras and
 * pass them to home.handleLkInfo, and any other action is ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NfcLkResultReceiver extends BroadcastReceiver {
    final FragmentHomeNew home;

    NfcLkResultReceiver(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction is compared directly, so an intent with no action throws a
        // NullPointerException here.
        if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String data = intent.getStringExtra("KEY_RES_DATA");
            home.handleLkInfo(outId, data);
        } else if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String data = intent.getStringExtra("KEY_RES_DATA");
            home.handleLkInfo(outId, data);
        }
    }
}

/*
 * Closes the charge success screen when either of two card success broadcasts arrives. Before
 * closing, it sends the user info change broadcast and sets the result.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChargeSuccessReceiver extends BroadcastReceiver {
    final EcardChargeSuccessActivity activity;

    ChargeSuccessReceiver(EcardChargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both recognised actions run the same steps, and any other action is ignored.
        if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
            intent.getStringExtra("KEY_RES_OUTID");
            activity.sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
            // -1 is RESULT_OK, so the screen that started this one receives an OK result.
            activity.setResult(-1);
            activity.finish();
        } else if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {
            intent.getStringExtra("KEY_RES_OUTID");
            activity.sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
            activity.setResult(-1);
            activity.finish();
        }
    }
}

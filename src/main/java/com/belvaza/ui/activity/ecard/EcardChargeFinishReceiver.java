/*
 * Broadcast callback that closes the charge-amount activity as soon as any intent reaches it,
 * without looking at the intent's action or extras.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.ReceiverCallback;

class EcardChargeFinishReceiver implements ReceiverCallback {

    final EcardChargePayJineActivity activity;

    EcardChargeFinishReceiver(EcardChargePayJineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}

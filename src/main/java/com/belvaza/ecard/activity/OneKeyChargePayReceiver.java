/*
 * Reacts to payment plugin broadcasts while the one-key charge page is open. An error or
 * network-error broadcast shows its message as a toast and finishes the page. A download-complete
 * broadcast finishes the page without a message. Install, exist and update broadcasts are only
 * logged, so the page stays open.
 */
package com.belvaza.ecard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarara.android.sdk.pay.NewCapPay;
import com.belvaza.utils.Logger2;

/**
 * 支付插件相关广播接收。
 */
class OneKeyChargePayReceiver extends BroadcastReceiver {

    final OneKeyChargeActivity activity;

    OneKeyChargePayReceiver(OneKeyChargeActivity oneKeyChargeActivity) {
        this.activity = oneKeyChargeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The raw action is printed for every broadcast, including actions that no branch below
        // matches.
        System.out.print("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" + intent.getAction());
        if (intent.getAction().equals(NewCapPay.installAction)) {
            Logger2.debug("ReceiverName_PayInstall");
        } else if (intent.getAction().equals(NewCapPay.errorAction)) {
            Logger2.debug("ReceiverName_PayError");
            activity.showToast(OneKeyChargeActivity.payStartFailedMsg);
            // The toast is shown before finishing, and a toast stays on screen after its activity
            // is gone.
            activity.finish();
        } else if (intent.getAction().equals(NewCapPay.downOverAction)) {
            Logger2.debug("ReceiverName_PayDownOver");
            activity.finish();
        } else if (intent.getAction().equals(NewCapPay.netErrorAction)) {
            Logger2.debug("ReceiverName_NetError");
            activity.showToast(OneKeyChargeActivity.networkErrorMsg);
            activity.finish();
        } else if (intent.getAction().equals(NewCapPay.existAction)) {
            Logger2.debug("ReceiverName_PayExist");
        } else if (intent.getAction().equals(NewCapPay.updateAction)) {
            Logger2.debug("ReceiverName_PayUpdate");
        }
    }
}

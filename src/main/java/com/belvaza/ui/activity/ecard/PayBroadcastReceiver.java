/*
 * Reacts to payment SDK broadcasts for EcardChargePayWayAppActivity, branching on the intent
 * action. Install stops statusPollTimer, starts the status thread and launches payment with the
 * stored order. Error and network-error cancel orderTimeoutTimer and show a message.
 * Download-finished and already-present replace the timeout with status checking, and update
 * schedules the order timeout. Any other action is ignored.
 */
package com.belvaza.ui.activity.ecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.drarara.android.sdk.pay.NewCapPay;

/**
 * 处理支付APP安装下载情况
 */
class PayBroadcastReceiver extends BroadcastReceiver {

    private final EcardChargePayWayAppActivity activity;

    PayBroadcastReceiver(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
        System.out.print("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" + intent.getAction());
        if (intent.getAction().equals(NewCapPay.installAction)) {
            if (activity.statusPollTimer != null) {
                activity.statusPollTimer.cancel();
            }
            System.out.println("&&&&&&&&&&&&&&&&&++++ReceiverName_PayInstall++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            activity.startStatusThread();
            // thirdWayOrder must be non-null at this point, and its toString() form is what the
            // payment call receives.
            NewCapPay.startPay(activity.context, activity.thirdWayOrder.toString(), activity.payRequestCode);
        } else if (intent.getAction().equals(NewCapPay.errorAction)) {
            activity.closeProgressDialog();
            if (activity.orderTimeoutTimer != null) {
                activity.orderTimeoutTimer.cancel();
            }
            activity.showToastMessage(EcardChargePayWayAppActivity.messageAppLaunchFailed);
        } else if (intent.getAction().equals(NewCapPay.downOverAction)) {
            if (activity.orderTimeoutTimer != null) {
                activity.orderTimeoutTimer.cancel();
                // scheduleStatusCheck runs only when a timeout timer exists; with
                // orderTimeoutTimer null, this action does nothing.
                activity.scheduleStatusCheck();
            }
        } else if (intent.getAction().equals(NewCapPay.netErrorAction)) {
            if (activity.orderTimeoutTimer != null) {
                activity.orderTimeoutTimer.cancel();
                // The progress dialog is closed only when orderTimeoutTimer exists, but the
                // network message is shown either way.
                activity.closeProgressDialog();
            }
            activity.showToastMessage(EcardChargePayWayAppActivity.messageNetworkError);
        } else if (intent.getAction().equals(NewCapPay.existAction)) {
            if (activity.orderTimeoutTimer != null) {
                activity.orderTimeoutTimer.cancel();
            }
            activity.startStatusThread();
        } else if (intent.getAction().equals(NewCapPay.updateAction)) {
            activity.scheduleOrderTimeout();
        }
    }
}

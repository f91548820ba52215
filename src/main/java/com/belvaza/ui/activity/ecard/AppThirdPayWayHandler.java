/*
 * Receives the delayed selection message on the handler's thread. When the message's what equals
 * the activity's requestCode, it stores the ThirdPayWay in selectedPayWay and passes it to
 * requestThirdCharge. Any other message goes only to the base Handler.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;

import com.belvaza.rest.entities.ecard.ThirdPayWay;

/**
 * 调用第三方支付
 *
 */
class AppThirdPayWayHandler extends Handler {

    private final EcardChargePayWayAppActivity activity;

    AppThirdPayWayHandler(EcardChargePayWayAppActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.requestCode) {
            activity.selectedPayWay = (ThirdPayWay)msg.obj;
            activity.requestThirdCharge(activity.selectedPayWay);
        }
    }

}

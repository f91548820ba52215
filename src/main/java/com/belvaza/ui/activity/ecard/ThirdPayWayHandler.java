/*
 * Runs on the handler's thread when the delayed selection arrives. When the message's what equals
 * the activity's requestCode, the ThirdPayWay is stored in selectedThirdWay, which OrderCallback
 * reads later, and startThirdCharge is called with it.
 */
package com.belvaza.ui.activity.ecard;

import android.os.Handler;
import android.os.Message;

import com.belvaza.rest.entities.ecard.ThirdPayWay;

/**
 * 调用第三方支付
 */
class ThirdPayWayHandler extends Handler {

    private final EcardChargePayWayActivity activity;

    ThirdPayWayHandler(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.requestCode) {
            activity.selectedThirdWay = (ThirdPayWay) msg.obj;
            activity.startThirdCharge(activity.selectedThirdWay);
        }
    }

}

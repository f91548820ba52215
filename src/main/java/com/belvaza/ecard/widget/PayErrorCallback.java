/*
 * Reacts to a failed third-party pay order. It shows a help dialog with the message after a
 * pay-problem label. It then returns the list widget to the ready state, which allows selecting
 * and submitting again. The widget's context must be an Activity.
 */
package com.belvaza.ecard.widget;

import android.app.Activity;

import com.belvaza.ecard.charge.ChargeManager;
import com.belvaza.ecard.dialog.ChargeDialogHelper;

class PayErrorCallback implements ChargeManager.OrderCallback {
    final PayWayListWidget listWidget;

    PayErrorCallback(PayWayListWidget listWidget) {
        this.listWidget = listWidget;
    }

    @Override
    public void onResult(String msg) {
        ChargeDialogHelper chargeDialogHelper=new ChargeDialogHelper((Activity) listWidget.getContext());
        chargeDialogHelper.showHelpDialog("支付遇到问题：" + msg);
        listWidget.setState(PayWayListWidget.STATE_READY);
    }
}

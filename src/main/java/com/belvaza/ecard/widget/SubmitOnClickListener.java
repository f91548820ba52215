/*
 * Forwards taps on the submit area to submitPay, which ignores them outside the ready state or
 * when the list is empty.
 */
package com.belvaza.ecard.widget;

import android.view.View;

class SubmitOnClickListener implements View.OnClickListener {
    final PayWayListWidget listWidget;

    SubmitOnClickListener(PayWayListWidget listWidget) {
        this.listWidget = listWidget;
    }

    @Override
    public void onClick(View v) {
        listWidget.submitPay();
    }
}

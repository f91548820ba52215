/*
 * Ties the one-key charge page to a dialog: however the dialog is dismissed, by button, back key
 * or code, the page finishes.
 */
package com.belvaza.ecard.activity;

import android.content.DialogInterface;

/**
 * 对话框消失时关闭页面。
 */
class OneKeyChargeDismissListener implements DialogInterface.OnDismissListener {

    final OneKeyChargeActivity activity;

    OneKeyChargeDismissListener(OneKeyChargeActivity oneKeyChargeActivity) {
        this.activity = oneKeyChargeActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}

/*
 * Handles the dialog button that moves the user from one-key charge to EcardChargePayJineActivity.
 */
package com.belvaza.ecard.activity;

import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.ui.widget.MyDialog;

/**
 * 跳转充值按钮点击监听。
 */
class OneKeyChargeJumpClickListener implements android.view.View.OnClickListener {

    final MyDialog dialog;
    final OneKeyChargeActivity activity;

    OneKeyChargeJumpClickListener(OneKeyChargeActivity oneKeyChargeActivity, MyDialog dialog) {
        this.activity = oneKeyChargeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivityOfClass(activity, EcardChargePayJineActivity.class);
        // The dialog is dismissed only after the next page is started. If the dialog carries
        // OneKeyChargeDismissListener, this dismissal also finishes the one-key charge page.
        dialog.dismiss();
    }
}

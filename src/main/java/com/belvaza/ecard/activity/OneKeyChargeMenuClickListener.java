/*
 * Handles a click on one of the one-key charge dialog's options. The dialog is dismissed and its
 * options menu closed whichever option was chosen.
 */
package com.belvaza.ecard.activity;

import android.view.View;

/**
 * 对话框选项点击事件。
 */
class OneKeyChargeMenuClickListener implements android.view.View.OnClickListener {

    final OneKeyChargeActivity activity;
    /**
     * Index of the option this listener belongs to, fixed at construction.
     */
    final int optionIndex;

    OneKeyChargeMenuClickListener(OneKeyChargeActivity oneKeyChargeActivity, int optionIndex) {
        this.activity = oneKeyChargeActivity;
        this.optionIndex = optionIndex;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.dialog.closeOptionsMenu();
        if (optionIndex == OneKeyChargeActivity.REQUEST_CODE_PAY) {
        }
    }
}

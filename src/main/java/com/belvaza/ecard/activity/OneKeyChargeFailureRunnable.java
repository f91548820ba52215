/*
 * Shows the status-unknown help dialog for a failed order query. OneKeyChargeOrderCallback posts
 * it through runOnUiThread so the dialog is created on the UI thread.
 */
package com.belvaza.ecard.activity;

import com.belvaza.ecard.dialog.ChargeDialogHelper;

/**
 * 处理失败时在 UI 线程显示对话框。
 */
class OneKeyChargeFailureRunnable implements Runnable {

    final OneKeyChargeOrderCallback owner;

    OneKeyChargeFailureRunnable(OneKeyChargeOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 查询失败
        new ChargeDialogHelper(owner.activity).showHelpDialog(OneKeyChargeActivity.payStatusUnknownMsg);
    }
}

/*
 * Reports how the home dialog was closed each time it is dismissed. If no listener set a click
 * type, it is recorded as not clicked before reporting; otherwise the type set by the close or
 * image listener is reported.
 */
package com.belvaza.ui.homedialog;

import android.content.DialogInterface;

import com.belvaza.service.ClickLogReporter;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeDialogHelper helper;

    DialogDismissListener(HomeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (helper.clickType == "") {
            helper.clickType = "未点击";
            new ClickLogReporter().logHomeDialogClick(helper.clickType);
        } else {
            new ClickLogReporter().logHomeDialogClick(helper.clickType);
        }
    }
}

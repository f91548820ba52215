/*
 * Runs when the download thread posts message 0 and opens the show activity only for non-cached
 * dialogs; returning false lets the Handler continue its normal handling.
 */
package com.belvaza.ui.homedialog;

import android.os.Handler;
import android.os.Message;

class DialogMessageCallback implements Handler.Callback {
    final HomeDialogHelper helper;

    DialogMessageCallback(HomeDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (!helper.dialogResult.getData().getCache()) {//不是缓存
                helper.openShowActivity(helper.dialogResult.getData());
            }

        }

        return false;
    }
}

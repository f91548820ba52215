/*
 * Handler that closes the activity's progress dialog when it receives a message whose what is 0,
 * which is the message OperationTimeoutThread posts once its wait runs out.
 */
package com.drarara.mobile.ncp.im.group;

import android.os.Handler;
import android.os.Message;

import com.belvaza.ui.common.AppBaseActivity;

/**
 * 当操作超时没有结果时，关闭窗口
 *
 */
public class CloseProgressHandler extends Handler {
    private AppBaseActivity activity;// 当前的VIEW

    /**
     * @param activity 当前的VIEW
     */
    public CloseProgressHandler(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 0 closes the dialog; every other message code is ignored.
        if (msg.what == 0) {
            activity.closeProgressDialog();

        }
    }
}

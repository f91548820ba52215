/*
 * Handler that renders the resend-code countdown on the sendCodeView of
 * MessageLoginAndRegistActivity.
 */
package com.belvaza.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.drarara.qhus.R;

class RegistCountdownHandler extends Handler {
    final MessageLoginAndRegistActivity activity;

    RegistCountdownHandler(MessageLoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages whose what is 1 update the view, and others are ignored. Each one shows
        // countdownSeconds followed by the seconds character, so 42 becomes "42秒".
        if (msg.what == 1) {
            this.activity.sendCodeView.setText(this.activity.countdownSeconds + "秒");
            // At zero the count text is replaced by the resend label, and sending is allowed again
            // through sendCodeView and canSend.
            if (this.activity.countdownSeconds == 0) {
                this.activity.sendCodeView.setText(this.activity.getString(R.string.regist_message_resend));
                this.activity.sendCodeView.setEnabled(true);
                this.activity.canSend = true;
            }
        }
    }
}

/*
 * Handler that redraws the SMS captcha countdown label from the activity's countdown field for
 * each message whose what is 1; other codes are ignored.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.drarara.qhus.R;

class CountdownHandler extends Handler {
    final ModifyMobileActivity activity;

    CountdownHandler(ModifyMobileActivity modifymobileactivity) {
        activity = modifymobileactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            activity.captchaTimerText.setText((new StringBuilder()).append(activity.countdown).append("秒").toString());
            // At zero, the seconds text is replaced by the resend string, and the label is enabled
            // again.
            if (activity.countdown == 0) {
                activity.captchaTimerText.setText(activity.getString(R.string.regist_message_resend));
                activity.captchaTimerText.setEnabled(true);
                // canRequestCaptcha is set so that a new code can be requested.
                activity.canRequestCaptcha = true;
            }
        }
    }
}

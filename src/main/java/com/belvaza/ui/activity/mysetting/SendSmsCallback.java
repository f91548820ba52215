/*
 * Progress callback for sending an SMS code: on success it shows a toast, sets a 90-second
 * countdown and disables the resend label until CountdownHandler enables it again at zero.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.callback.BaseProgressCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SendSmsCallback extends BaseProgressCallback {
    final ModifyMobileActivity activity;

    SendSmsCallback(ModifyMobileActivity modifymobileactivity) {
        activity = modifymobileactivity;
    }

    protected void onSmsSent(DefaultResResult defaultresresult) {
        activity.showToastMessage("短信已发送，请注意查收。");
        // The value is reset before the thread starts; CountdownHandler displays it with a 秒
        // suffix.
        activity.countdown = 90;
        activity.captchaTimerText.setEnabled(false);
        activity.new CountdownThread().start();
    }

    protected ResponseData<DefaultResResult> createResponseData(String s) {
        return new DefaultResponseData();
    }

    protected void success(Object obj) {
        onSmsSent((DefaultResResult) obj);
    }
}

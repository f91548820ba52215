/*
 * Outcome listener for the SMS code request made by ApplySmsClickListener; it reads that
 * listener's dialog, phone and activity.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.ecard.activity.VerificationPhoneActivity;

class SmsSendCallback implements LoginManager.VerifyCodeListener {
    final ApplySmsClickListener parent;

    SmsSendCallback(ApplySmsClickListener applySmsClickListener) {
        this.parent = applySmsClickListener;
    }


    @Override
    public void onVerifyCodeSent(int i) {
        // On success the prompt dialog is closed first. VerificationPhoneActivity is then started
        // with EcardBindActivity.REQUEST_CODE_ECARD_RESULT and with userName, stuNo and password
        // from the activity, carrying the bind details to that screen.
        parent.dialog.dismiss();
        parent.activity.showToastMessage("短信已发送，请注意查收。");
        //进入核验身份界面
        VerificationPhoneActivity.start(parent.activity, parent.phone,
                EcardBindActivity.REQUEST_CODE_ECARD_RESULT, parent.activity.userName, parent.activity.stuNo,
                parent.activity.password);
    }

    @Override
    public void onVerifyCodeFailed(String s) {
        // Failure, retry and cancel each only show a toast and leave the prompt dialog open, so
        // the user can try again.
        parent.activity.showToastMessage(s);
    }

    @Override
    public void onVerifyCodeRetry() {
        parent.activity.showToastMessage("网络连接异常请重试");
    }

    @Override
    public void onVerifyCodeCancel() {
        parent.activity.showToastMessage("服务器异常请重试");
    }
}

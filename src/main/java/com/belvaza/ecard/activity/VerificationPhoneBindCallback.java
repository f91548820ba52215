/*
 * Handles the server reply to binding a card after phone verification. createResponseData supplies
 * the parser, and onSuccess passes the parsed result to handleResult. onError and onFailure
 * instead show a confirm dialog with the help action. Every path returns early once the activity
 * is finishing, so no dialog or toast appears on a closing page.
 */
package com.belvaza.ecard.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.ecard.model.GetBindEcardResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.utils.shortcut.ShortcutHelper;

class VerificationPhoneBindCallback implements ResponseCallback {

    final VerificationPhoneActivity activity;

    VerificationPhoneBindCallback(VerificationPhoneActivity verificationPhoneActivity) {
        this.activity = verificationPhoneActivity;
    }

    /**
     * Code 1 offers to apply for unbinding, using the reply's URL. Code 80010064 clears the typed
     * code and re-enables sending at once instead of waiting for the timer. Any other code is
     * treated as a successful bind.
     */
    public void handleResult(GetBindEcardResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result.getCode_() == 1) {// 解绑的
            activity.showConfirmDialog(result.getMessage_(), "申请解绑", result.getApplyUnBindUrl());
        } else if (result.getCode_() == 80010064) {// 验证码错误，
            activity.showToast("验证码错误");
            activity.codeWidget.clearCode();
            activity.sendCodeWidget.setSendText(activity.getResources().getString(R.string.login_again_sendvalidationcode));
            activity.sendCodeWidget.cancelTimer();
            activity.sendCodeWidget.setSendEnabled(true);
        } else {
            // User info is saved and broadcast, shortcuts are refreshed and startHce is called,
            // all before the success dialog appears.
            ApplicationPreference.getInstance().setUserInfo(result.getUser());
            activity.sendUserInfoChangedBroadcast();
            ShortcutHelper.getInstance().updateShortcuts();

            activity.startHce();

            // The result, which carries the score, is passed only for code 100604 with a non-empty
            // score. Otherwise the dialog gets null.
            if (result.getCode_() == 100604
                    && !TextUtils.isEmpty(result.getScore())) { // 有下发积分
                activity.showBindSuccessDialog(result);
            } else {
                activity.showBindSuccessDialog(null);
            }
            // The arg_target_pager extra picks a follow-up page: EcardChargePayJineActivity, the
            // bound virtual card, or nothing for any other value.
            String arg = activity.getIntent().getStringExtra("arg_target_pager");
            if ("data_targer_charge_money".equals(arg)) {
                Intent toCharge = new Intent(activity, EcardChargePayJineActivity.class);
                activity.startActivity(toCharge);
            } else if ("data_target_virtual_card".equals(arg)) {
                new VirtualCardOpener(activity).openBoundCard();
            }
        }
    }

    @Override
    public ResponseData<GetBindEcardResult> createResponseData() {
        return new BindEcardResponseDataNew();
    }

    @Override
    public void onError(Exception exception) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showConfirmDialog(exception.getMessage(), "查看帮助", "");
    }

    @Override
    public void onFailure(String message) {
        if (activity.isFinishing()) {
            return;
        }
        activity.showConfirmDialog(message, "查看帮助", "");
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((GetBindEcardResult) result);
    }
}

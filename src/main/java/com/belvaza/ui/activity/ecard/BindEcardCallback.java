/*
 * Receives the reply to the e-card bind request and turns it into UI on EcardBindActivity. Each
 * outcome first checks that the activity is not finishing and then closes the progress dialog.
 * Failure paths re-enable submitButton so the user can retry. A successful bind updates the cached
 * login user and preferences, sets bindSuccess, refreshes shortcuts and bind info, and shows the
 * success dialog. It may then open a follow-up screen chosen by the arg_target_pager extra.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.ecard.charge.VirtualCardOpener;
import com.belvaza.ecard.model.BindEcardResponseDataNew;
import com.belvaza.ecard.model.GetBindEcardResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.shortcut.ShortcutHelper;

class BindEcardCallback implements ResponseCallback {
    final EcardBindActivity activity;

    BindEcardCallback(EcardBindActivity activity) {
        this.activity = activity;
    }

    public void handleBindResult(GetBindEcardResult result) {
        if (!this.activity.isFinishing()) {
            this.activity.closeProgressDialog();
            // Result code 1 shows the failure dialog with the unbind label and the server's unbind
            // URL. Code 80010063 asks for phone verification. Any other code is treated as a
            // successful bind.
            if (result.getCode_() != 1) {
                if (result.getCode_() != 80010063) {
                    this.activity.addLoginUserBeanToFactory(result.getUser());
                    this.activity.getApplicationPreference().setUserInfo(result.getUser());
                    this.activity.setUserInfoChangeBroadcast();
                    this.activity.bindSuccess = true;
                    ShortcutHelper.getInstance().updateShortcuts();
                    this.activity.refreshBindInfo();
                    // The result, and so the score, reaches the dialog only for code 100604 with a
                    // non-empty score; otherwise the dialog gets null.
                    if (result.getCode_() == 100604 && !TextUtils.isEmpty(result.getScore())) {
                        this.activity.showBindSuccessDialog(result);
                    } else {
                        this.activity.showBindSuccessDialog(null);
                    }

                    String targetPager = this.activity.getIntent().getStringExtra("arg_target_pager");

                    // Any other or missing target leaves only the success dialog on screen.
                    if ("data_targer_charge_money".equals(targetPager)) {
                        Intent intent = new Intent(this.activity, EcardChargePayJineActivity.class);
                        this.activity.startActivity(intent);
                    } else if ("data_target_virtual_card".equals(targetPager)) {
                        new VirtualCardOpener(this.activity).openBoundCard();
                    }
                } else {
                    activity.submitButton.setEnabled(true);
                    this.activity.showVerifyPhoneDialog(result.getMobile());
                }
            } else {
                activity.submitButton.setEnabled(true);
                this.activity.showBindFailDialog(result.getMessage_(), "申请解绑", result.getApplyUnBindUrl());
            }
        }
    }

    /**
     * Tells the network layer to parse the reply as BindEcardResponseDataNew; onSuccess then casts
     * the parsed object to GetBindEcardResult.
     */
    @Override
    public ResponseData<GetBindEcardResult> createResponseData() {
        return new BindEcardResponseDataNew();
    }

    @Override
    public void onError(Exception e) {
        if (!this.activity.isFinishing()) {
            this.activity.closeProgressDialog();
            activity.submitButton.setEnabled(true);
            // Both error paths pass the help label with an empty URL, so the dialog's button opens
            // the fixed help page instead of an unbind URL.
            this.activity.showBindFailDialog(e.getMessage(), "查看帮助", "");
        }
    }

    @Override
    public void onFailure(String message) {
        if (!this.activity.isFinishing()) {
            this.activity.closeProgressDialog();
            activity.submitButton.setEnabled(true);
            this.activity.showBindFailDialog(message, "查看帮助", "");
        }
    }

    @Override
    public void onSuccess(Object o) {
        this.handleBindResult((GetBindEcardResult) o);
    }
}

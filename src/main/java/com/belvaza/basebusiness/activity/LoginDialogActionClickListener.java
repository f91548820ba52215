/*
 * Runs one of two dialog actions picked by an integer code fixed at construction, then dismisses
 * the activity's dialog whatever the code. Code 1 starts binding the third-party account to the
 * typed phone, code 2 moves the activity to login state 2 and restores the code-sending views, and
 * any other code only dismisses.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Handles some dialog click actions
 */
class LoginDialogActionClickListener implements View.OnClickListener {

    final LoginAndRegistActivity activity;
    //Click action type
    final int action;

    LoginDialogActionClickListener(LoginAndRegistActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {

        if (action == 1) {
            //Bind the third party account with the entered phone number
            activity.showLoadingDialog();
            String s = activity.extractPhone(activity.phoneWidget.getInputText());
            // An empty string from extractPhone is treated as an invalid number: no bind call is
            // made, only a toast is shown.
            if ((!"".equals(s))) {
                activity.loginBusiness.loginThirdPartyCancelMobile(activity.socialUser.getUid(), activity.socialUser.getName(), activity.socialUser.getIconUrl(), activity.thirdPartyType, null, s, activity.pendingPassword);
            } else {
                activity.showToast("请输入正确的手机号");
            }
        } else if (action == 2) {
            //Switch to login state 2 and restore the verification code views
            if (activity.isValidPhone(activity.phoneWidget.getInputText())) {
                // The send button is enabled here only for a valid phone, but the codeSentType
                // check below can override it: type 1 disables, type 2 enables, and other values
                // keep this result.
                activity.sendCodeWidget.setSendEnabled(true);
            }
            activity.loginState = 2;
            activity.titleView.getRightTextView().setText("帐号密码登录");
            activity.pwdLoginLayout.setVisibility(View.GONE);
            // The code-entry row appears only after at least one code was sent; otherwise it stays
            // INVISIBLE, keeping its space, and the voice-code row is GONE.
            if (activity.sendCodeCount >= 1) {
                activity.verificationLayout.setVisibility(View.VISIBLE);
                if (activity.showVoiceCode) {
                    activity.voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.verificationLayout.setVisibility(View.INVISIBLE);
                activity.voiceCodeLayout.setVisibility(View.GONE);
            }
            activity.sendCodeLayout.setVisibility(View.VISIBLE);
            if (activity.codeSentType == 1) {
                activity.sendCodeWidget.setSendEnabled(false);
            } else if (activity.codeSentType == 2) {
                activity.sendCodeWidget.setSendEnabled(true);
            }

        }
        //Dismiss dialog
        activity.dialog.dismiss();
    }
}

package com.belvaza.basebusiness.activity;

import android.view.View;

/**
 * Click listener that switches the login state, updates the title text and dismisses the dialog
 */
class AccountLoginSwitchClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    AccountLoginSwitchClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.failCount++;
        activity.loginState = 1;
        activity.hideKeyboard();
        activity.switchLoginMode();
        // The right title text becomes the account-and-password login label after switching.
        activity.titleView.getRightTextView().setText("帐号密码登录");
        activity.dialog.dismiss();
    }
}

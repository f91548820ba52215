/*
 * Click handler for the title bar's right text that switches login mode according to loginState.
 * State 2 hides the number keyboard, and states 1 and 3 hide the soft keyboard. Each branch then
 * calls switchLoginMode and relabels the button: the verification-code label for state 2, the
 * account-password label for states 1 and 3. Any other state does nothing.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginModeSwitchClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    LoginModeSwitchClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loginState == 2) {
            activity.numberKeyboard.setVisibility(View.GONE);
            activity.switchLoginMode();
            activity.titleView.getRightText().setText("验证码登录");
        } else if (activity.loginState == 1) {
            activity.hideKeyboard();
            activity.switchLoginMode();
            activity.titleView.getRightText().setText("帐号密码登录");
        } else if (activity.loginState == 3) {
            activity.hideKeyboard();
            activity.switchLoginMode();
            activity.titleView.getRightText().setText("帐号密码登录");
        }
    }
}

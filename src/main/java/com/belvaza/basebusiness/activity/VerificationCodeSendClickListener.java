/*
 * Click handler that only scrolls the login scroll view to the login content through scrollToView;
 * it does not itself send a code.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class VerificationCodeSendClickListener implements View.OnClickListener {
    final LoginAndRegistActivity activity;

    VerificationCodeSendClickListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginAndRegistActivity.scrollToView(activity.scrollView, activity.loginScrollContent);
    }
}

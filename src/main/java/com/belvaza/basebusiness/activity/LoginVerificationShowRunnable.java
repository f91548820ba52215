/*
 * Deferred task posted by LoginVerificationCodeListener.onCodeIndexChanged that shows the number
 * keyboard after the input index changes.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginVerificationShowRunnable implements Runnable {
    final LoginVerificationCodeListener parent;

    LoginVerificationShowRunnable(LoginVerificationCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.numberKeyboard.setVisibility(View.VISIBLE);
    }
}

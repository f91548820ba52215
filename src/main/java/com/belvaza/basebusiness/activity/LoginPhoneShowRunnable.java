/*
 * Deferred task posted by LoginPhoneListener.onClearClicked that makes the number keyboard visible
 * after the 300 ms delay.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

class LoginPhoneShowRunnable implements Runnable {
    final LoginPhoneListener parent;

    LoginPhoneShowRunnable(LoginPhoneListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.numberKeyboard.setVisibility(View.VISIBLE);
    }
}

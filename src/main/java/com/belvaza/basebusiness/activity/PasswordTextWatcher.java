package com.belvaza.basebusiness.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drarara.qhus.R;

/**
 * In password login the login button is enabled only when both the phone and the trimmed password
 * are given; the field's underline turns black once there is text.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginAndRegistActivity activity;

    PasswordTextWatcher(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasPassword = !TextUtils.isEmpty(s.toString().trim());
        if (hasPassword) {
            activity.pwdLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
        }
        if (activity.loginState == 1) {
            activity.loginButton.setEnabled(hasPassword && !TextUtils.isEmpty(activity.phoneWidget.getPhone()));
        }
    }
}

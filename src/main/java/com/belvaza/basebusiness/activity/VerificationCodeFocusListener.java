/*
 * Focus listener for the password field that styles its underline container. Gaining focus always
 * sets the black line, scrolls the login content into view and hides the number keyboard. Losing
 * focus keeps the black line only when the trimmed text is non-empty. Blank or whitespace-only
 * text returns the line to gray.
 */
package com.belvaza.basebusiness.activity;

import android.text.TextUtils;
import android.view.View;

import com.drarara.qhus.R;

class VerificationCodeFocusListener implements View.OnFocusChangeListener {
    final LoginAndRegistActivity activity;

    VerificationCodeFocusListener(LoginAndRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.pwdLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            LoginAndRegistActivity.scrollToView(activity.scrollView, activity.loginScrollContent);
            activity.numberKeyboard.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim())) {
                activity.pwdLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
            } else {
                activity.pwdLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
            }
        }
    }
}

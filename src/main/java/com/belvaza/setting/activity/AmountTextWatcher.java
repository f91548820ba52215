/*
 * Validates the recharge amount on every edit, showing or hiding an error label and writing the
 * outcome into the activity's amountValid flag, which OneKeyAmountConfirmListener checks before
 * saving.
 */
package com.belvaza.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class AmountTextWatcher implements TextWatcher {
    final OneKeyRechargeSettingActivity activity;
    final EditText text;
    final TextView errorView;

    AmountTextWatcher(OneKeyRechargeSettingActivity ac, EditText et, TextView err) {
        activity = ac;
        text = et;
        errorView = err;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = text.getText().toString();
        // Empty input hides the error but still blocks confirmation.
        if (TextUtils.isEmpty(str)) {
            errorView.setVisibility(View.INVISIBLE);
            activity.amountValid = false;
        } else if (!str.contains(".") && str.startsWith("0")) {
            errorView.setVisibility(View.VISIBLE);
            activity.amountValid = false;
        } else {
            try {
                double amount = Double.parseDouble(str);
                // The range is above 0 and up to 500 inclusive, so "500" is valid while "500.01"
                // and "0.0" are not.
                if (amount > 0 && amount <= 500) {
                    errorView.setVisibility(View.INVISIBLE);
                    activity.amountValid = true;
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    activity.amountValid = false;
                }
            } catch (Exception e) {
                // Text that does not parse as a number, such as "." or "1.2.3", ends up here and
                // counts as invalid.
                e.printStackTrace();
                errorView.setVisibility(View.VISIBLE);
                activity.amountValid = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

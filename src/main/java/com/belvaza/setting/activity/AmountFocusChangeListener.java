/*
 * Focus listener for the recharge amount field that moves the cursor to the end of the existing
 * text whenever the field gains focus.
 */
package com.belvaza.setting.activity;

import android.view.View;
import android.widget.EditText;

class AmountFocusChangeListener implements View.OnFocusChangeListener {
    final OneKeyRechargeSettingActivity activity;
    final EditText text;

    AmountFocusChangeListener(OneKeyRechargeSettingActivity ac, EditText et) {
        activity = ac;
        text = et;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            text.setSelection(text.getText().toString().length());
        }
    }
}

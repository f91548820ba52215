/*
 * Confirm button of the amount dialog. It relies on amountValid, which AmountTextWatcher keeps
 * current, and saves the typed amount with the current checkbox state and selected gateway only
 * when the flag is set.
 */
package com.belvaza.setting.activity;

import android.view.View;
import android.widget.EditText;

class OneKeyAmountConfirmListener implements View.OnClickListener {
    final OneKeyRechargeSettingActivity activity;
    final EditText text;

    OneKeyAmountConfirmListener(OneKeyRechargeSettingActivity ac, EditText et) {
        activity = ac;
        text = et;
    }

    @Override
    public void onClick(View v) {
        if (!activity.amountValid) {
            activity.showToast("请输入1-500的金额");
        } else {
            String opfare = text.getText().toString();
            activity.saveOneKeyRecharge(activity.oneKeyCheckBox.isChecked(), opfare, activity.selectedGateway);
        }
    }
}

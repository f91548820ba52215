/*
 * Checks the amount typed into the other-amount dialog each time the text changes. It recolours
 * the field and switches the dialog's negative button on or off depending on whether the amount is
 * valid and non-blank. It then cuts off any digits past two decimal places. It reads and writes
 * shared state on the owning activity: its toast, its resources and its otherMoneyDialog.
 */
package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.zbar.R;

class AmountTextWatcher implements TextWatcher {

    final EcardChargePayJineActivity activity;

    final EditText editText;

    AmountTextWatcher(EcardChargePayJineActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read back from the field, so the method ignores the CharSequence arguments.
        String amount = editText.getText().toString();
        if (StringUtils.isValidString(amount)) {
            // isValidMoney decides the range; the toast tells the user the limit is below ten
            // thousand, not including it.
            if (!EcardChargePayJineActivity.isValidMoney(amount)) {
                activity.showToastMessage("支持上限金额一万（不含一万）");
                editText.setTextColor(activity.getResources().getColor(R.color.red));
                activity.otherMoneyDialog.getNegativeButton().setEnabled(false);
            } else {
                if (StringUtils.isBlank(amount)) {
                    activity.otherMoneyDialog.getNegativeButton().setEnabled(false);
                } else {
                    editText.setTextColor(activity.getResources().getColor(
                            com.drarara.qhus.R.color.login_defalut));
                    activity.otherMoneyDialog.getNegativeButton().setEnabled(true);
                }
            }
        } else {
            // A blank or otherwise invalid string keeps the button off, and any other text
            // restores the default colour and turns the button on.
            if (StringUtils.isBlank(amount)) {
                activity.otherMoneyDialog.getNegativeButton().setEnabled(false);
            } else {
                editText.setTextColor(activity.getResources().getColor(
                        com.drarara.qhus.R.color.login_defalut));
                activity.otherMoneyDialog.getNegativeButton().setEnabled(true);
            }
        }

        // 判断小数点后最多两位
        String source = amount.toString();
        // Only text that contains a decimal point is trimmed; with no point, pos is -1 and nothing
        // below runs.
        int pos = source.indexOf(".");
        if (pos >= 0) {
            // Counts the characters after the point: for "12.345", pos is 2 and 6 - 2 - 1 = 3, so
            // substring(0, 5) leaves "12.34".
            if (source.length() - pos - 1 > 2) {
                activity.showToastMessage("小数点后仅限两位");
                String newInfo = amount.substring(0, pos + 3);
                // setText calls this watcher again; on that call "12.34" has exactly two decimals
                // and no leading point, so the else branch turns the field back on.
                editText.setEnabled(false);
                editText.setText(newInfo);
            } else if (pos == 0) {
                String newInfo = amount.substring(0, pos);
                editText.setText(newInfo);
                editText.setEnabled(true);
            } else {
                editText.setEnabled(true);
            }
        }

    }

}

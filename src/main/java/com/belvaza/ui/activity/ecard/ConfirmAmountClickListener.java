/*
 * Handles the confirm button of the other-amount dialog. A non-empty amount is passed to the
 * activity's goToPayWay, then the keyboard is hidden and the dialog dismissed. An empty field only
 * shows a toast.
 */
package com.belvaza.ui.activity.ecard;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvaza.utils.KeyboardUtils;

class ConfirmAmountClickListener implements View.OnClickListener {

    final EcardChargePayJineActivity activity;

    final EditText editText;

    ConfirmAmountClickListener(EcardChargePayJineActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View arg0) {
        // Only an empty string is rejected here; the range and decimal checks happen while typing.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            activity.showToastMessage("金额不能为0");
        } else {
            // The keyboard is hidden before the dialog closes so it does not stay up over the next
            // screen.
            KeyboardUtils.hideKeyboard(editText, activity.context);
            activity.goToPayWay(editText.getText().toString());
            activity.otherMoneyDialog.dismiss();
        }
    }

}

/*
 * Cancels the other-amount dialog: it hides the soft keyboard for the amount field and then
 * dismisses the dialog, without reading the amount.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

import com.belvaza.utils.KeyboardUtils;

class DialogCancelClickListener implements View.OnClickListener {

    final EcardChargePayJineActivity activity;

    final EditText editText;

    DialogCancelClickListener(EcardChargePayJineActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View arg0) {
        KeyboardUtils.hideKeyboard(editText, activity.context);
        activity.otherMoneyDialog.dismiss();
    }

}

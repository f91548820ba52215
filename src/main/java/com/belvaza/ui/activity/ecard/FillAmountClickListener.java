/*
 * Fills the amount field with the activity's current defaultMoney and moves the cursor to the end,
 * so the next keystroke adds to the suggested amount.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

class FillAmountClickListener implements View.OnClickListener {

    final EcardChargePayJineActivity activity;

    final EditText editText;

    FillAmountClickListener(EcardChargePayJineActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View arg0) {
        editText.setText(activity.defaultMoney);
        // setSelection uses the new text length, so it stays in range whatever defaultMoney holds.
        editText.setSelection(editText.getText().length());
    }

}

/*
 * Key handler for the other-amount dialog. On the back key it hides the soft keyboard and
 * dismisses the dialog itself.
 */
package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belvaza.utils.KeyboardUtils;

class EcardChargeKeyListener implements DialogInterface.OnKeyListener {

    final EcardChargePayJineActivity activity;

    final EditText editText;

    EcardChargeKeyListener(EcardChargePayJineActivity activity, EditText editText) {
        super();
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every back KeyEvent reaches here, both press and release, because the action is not
        // checked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideKeyboard(editText, activity.context);
            activity.otherMoneyDialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still runs
        // after this.
        return false;
    }

}

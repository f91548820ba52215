/*
 * Runnable that puts focus on an amount field and asks the input method service to show the soft
 * keyboard for it.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class EcardChargeShowKeyboardTask implements Runnable {

    final EcardChargePayJineActivity activity;

    final EditText text;

    EcardChargeShowKeyboardTask(EcardChargePayJineActivity activity, EditText text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Focus is requested first because showSoftInput targets the view that is meant to receive
        // the input.
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not directly asked for by the user, so the system may
        // choose not to show the keyboard.
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
    }

}

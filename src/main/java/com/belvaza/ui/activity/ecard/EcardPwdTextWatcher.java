/*
 * Shows the password tip image while the password field has focus and contains text, and hides it
 * (GONE) when it is empty.
 */
package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the password clear button while the focused password field holds text. */
class EcardPwdTextWatcher implements TextWatcher {
    /**
     * The bind activity is reached through the focus listener, so its views are read at edit time
     * rather than at construction.
     */
    final EcardBindFocusListener focusListener;

    EcardPwdTextWatcher(EcardBindFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EcardBindActivity activity = focusListener.activity;
        // The focus test stops edits made while another field has focus from changing the password
        // tip image.
        if (activity.cardPwdEdit.hasFocus()) {
            activity.tipImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}

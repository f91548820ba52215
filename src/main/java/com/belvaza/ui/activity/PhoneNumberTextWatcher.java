/*
 * After each edit, sets the activity's delete control to visible or invisible from the phone
 * text's length.
 */
package com.belvaza.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the "delete number" control only while the phone field holds text.
 */
class PhoneNumberTextWatcher implements TextWatcher {
    /**
     * The activity is kept rather than the view, so deletePhoneLayout is read on every edit and
     * must be assigned before the first one.
     */
    final MessageChoosePhoneActivity activity;

    PhoneNumberTextWatcher(MessageChoosePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: deleting the last digit gives length 0, and the control becomes INVISIBLE but
        // keeps its space.
        activity.deletePhoneLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}

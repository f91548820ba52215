/*
 * Sets a clear control's visibility from the length of the watched text after each edit. The
 * control comes from whichever activity built the watcher.
 */
package com.belvaza.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the "clear account" control only while the account field holds text.
 */
class AccountTextWatcher implements TextWatcher {
    /**
     * Read once, at construction, so a later assignment to the activity's field does not reach
     * this watcher and a null stays null.
     */
    final View clearView;

    AccountTextWatcher(LoginActivityNew activity) {
        this.clearView = activity.clearAccountLayout;
    }

    AccountTextWatcher(Register_InputPhoneNumActivity activity) {
        this.clearView = activity.clearAccountView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearView != null) {
            // INVISIBLE rather than GONE keeps the control's space, so the row does not shift when
            // the first character is typed or the last one deleted.
            clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

/*
 * Delegates to the activity's updateSubmitState after every edit. The other two callbacks are
 * empty, so the check always runs on the settled text, covering typing, deletion and paste alike.
 */
package com.belvaza.interest.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the submit button whenever the circle name changes.
 */
class CreateNameWatcher implements TextWatcher {
    final InterestCreateActivity activity;

    CreateNameWatcher(InterestCreateActivity activity) {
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
        activity.updateSubmitState();
    }
}

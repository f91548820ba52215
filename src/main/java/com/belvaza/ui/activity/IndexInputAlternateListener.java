/*
 * Passes the trimmed input text to the activity's updateNickname with second argument 2, and
 * leaves the nickname dialog open, unlike the submit listener, which dismisses it and passes 1.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.EditText;

class IndexInputAlternateListener implements View.OnClickListener {

    final IndexActivity activity;
    final EditText input;

    IndexInputAlternateListener(IndexActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        activity.updateNickname(input.getText().toString().trim(), 2);
    }
}

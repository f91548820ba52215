/*
 * Dismisses the activity's nickname dialog, then passes the trimmed input text to updateNickname
 * with second argument 1.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.EditText;

class IndexInputSubmitListener implements View.OnClickListener{

    final IndexActivity activity;
    final EditText input;

    IndexInputSubmitListener(IndexActivity activity,EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the update call, so it is gone before any update work
        // starts.
        activity.nicknameDialog.dismiss();
        activity.updateNickname(input.getText().toString().trim(), 1);

    }
}

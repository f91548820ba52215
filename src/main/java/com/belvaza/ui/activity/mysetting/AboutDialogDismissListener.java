/*
 * Click listener that dismisses the MyDialog handed to its constructor and does nothing else;
 * onClick ignores the clicked view.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class AboutDialogDismissListener implements View.OnClickListener {
    final AboutAppActivity activity;
    final MyDialog dialog;

    AboutDialogDismissListener(AboutAppActivity aboutapptivity, MyDialog mydialog) {
        activity = aboutapptivity;
        dialog = mydialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Closes the MyDialog it was built with when the attached view is clicked, and leaves the
 * StudentBindActivity untouched.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DismissClickListener implements View.OnClickListener {
    final MyDialog dialog;
    final StudentBindActivity activity;

    DismissClickListener(StudentBindActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}

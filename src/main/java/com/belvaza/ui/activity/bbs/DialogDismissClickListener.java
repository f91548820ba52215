/*
 * Closes the given swipe-back tip dialog on any click; the dialog attaches it to its OK button.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SwipeBackTipDialog dialog;

    DialogDismissClickListener(SwipeBackTipDialog reference) {
        dialog = reference;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Forwards clicks from the reply popup's face layout to the dialog, where each click starts the
 * dialog's 400 ms input block.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class CancelClickListener
        implements View.OnClickListener {

    final ReplyPopupDialog dialog;

    CancelClickListener(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.blockInputBriefly();
    }
}

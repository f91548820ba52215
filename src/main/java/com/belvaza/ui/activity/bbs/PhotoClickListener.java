/*
 * Starts the reply popup's photo picking when the picture button is clicked.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PhotoClickListener
        implements View.OnClickListener {

    final ReplyPopupDialog dialog;

    PhotoClickListener(ReplyPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.pickPhoto();
    }
}

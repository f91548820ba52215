/*
 * "Later" button of the optional update dialog: closes it and calls onLater on the listener if one
 * is present.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

import com.belvaza.ui.widget.UpdateDialog;

class OptionalLaterClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final UpdateDialog dialog;
    final UpdateManager.UpdateActionListener listener;

    OptionalLaterClickListener(UpdateManager manager, UpdateDialog updateDialog, UpdateManager.UpdateActionListener listener) {
        this.manager = manager;
        this.dialog = updateDialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null)
            listener.onLater();
    }
}

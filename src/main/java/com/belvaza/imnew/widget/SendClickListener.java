/*
 * Closes the share dialog when its send button is tapped, calling dismiss without checking
 * isShowing.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    SendClickListener(ShareDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}

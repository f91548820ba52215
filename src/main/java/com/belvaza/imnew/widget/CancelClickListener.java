/*
 * Closes the share dialog from its cancel button, checking isShowing first so a dialog that is
 * already gone is left alone.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if(dialog.isShowing()){
            dialog.dismiss();
        }

    }

}

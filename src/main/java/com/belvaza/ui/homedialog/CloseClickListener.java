/*
 * Closes the home dialog from its close button, first recording the click type on the helper so
 * the dismiss listener reports that the close button was used.
 */
package com.belvaza.ui.homedialog;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HomeDialogHelper helper;
    final Dialog dialog;

    CloseClickListener(HomeDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        helper.clickType = "关闭按钮";
        dialog.dismiss();
    }
}

/*
 * Dismisses NicknameDialog when its content view is clicked, but only while the dialog's
 * cancelable field is true.
 */
package com.belvaza.basebusiness.dialog;

import android.view.View;

class NicknameDialogClickListener implements View.OnClickListener {
    final NicknameDialog dialog;

    NicknameDialogClickListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
    }
}

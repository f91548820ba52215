/*
 * Show listener that NicknameDialog installs on itself; its onShow body is empty, so showing does
 * nothing here.
 */
package com.belvaza.basebusiness.dialog;

import android.content.DialogInterface;

class NicknameDialogShowListener implements DialogInterface.OnShowListener {
    final NicknameDialog dialog;

    NicknameDialogShowListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}

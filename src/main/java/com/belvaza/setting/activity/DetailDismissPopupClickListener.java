/*
 * Click handler that, like DetailDismissDialogClickListener, only dismisses unbindTipDialog on the
 * account security detail screen.
 */
package com.belvaza.setting.activity;

import android.view.View;

class DetailDismissPopupClickListener implements View.OnClickListener {
    final AccountsecurityDetailAcivity activity;

    DetailDismissPopupClickListener(AccountsecurityDetailAcivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.unbindTipDialog.dismiss();
    }
}

/*
 * Click handler that dismisses the detail activity's unbindTipDialog and leaves the binding state
 * and the screen unchanged.
 */
package com.belvaza.setting.activity;

import android.view.View;

class DetailDismissDialogClickListener implements View.OnClickListener {
    final AccountsecurityDetailAcivity activity;

    DetailDismissDialogClickListener(AccountsecurityDetailAcivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.unbindTipDialog.dismiss();
    }
}

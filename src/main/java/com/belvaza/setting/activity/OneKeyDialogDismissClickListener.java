/*
 * Click handler bound to the amount dialog's positive button that only dismisses amountDialog,
 * discarding the typed amount without saving.
 */
package com.belvaza.setting.activity;

import android.view.View;

class OneKeyDialogDismissClickListener implements View.OnClickListener {
    final OneKeyRechargeSettingActivity activity;

    OneKeyDialogDismissClickListener(OneKeyRechargeSettingActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View view) {
        activity.amountDialog.dismiss();
    }
}

/*
 * Back-button handler on the title bar that finishes OneKeyRechargeSettingActivity without saving
 * anything.
 */
package com.belvaza.setting.activity;

import android.view.View;

class OneKeyFinishClickListener implements View.OnClickListener {
    final OneKeyRechargeSettingActivity activity;

    OneKeyFinishClickListener(OneKeyRechargeSettingActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Reacts to a gateway picked in PayGatewayDialog. It stores the gateway as selectedGateway and
 * saves the setting right away with the current checkbox state and amount text.
 * SetOneKeyRechargeCallback closes the dialog once the save succeeds.
 */
package com.belvaza.setting.activity;

import com.belvaza.setting.dialog.PayGatewayDialog;
import com.belvaza.setting.model.GetPayGatewayResult;

class GatewaySelectListener implements PayGatewayDialog.PayGatewayItemListener {
    final OneKeyRechargeSettingActivity activity;

    GatewaySelectListener(OneKeyRechargeSettingActivity ac) {
        activity = ac;
    }

    @Override
    public void onGatewaySelected(GetPayGatewayResult.PayGatewayItem gateway) {
        activity.selectedGateway = gateway;
        activity.saveOneKeyRecharge(activity.oneKeyCheckBox.isChecked(), activity.moneyText.getText().toString(), activity.selectedGateway);
    }
}

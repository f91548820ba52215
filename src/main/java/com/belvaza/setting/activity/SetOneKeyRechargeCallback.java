/*
 * Completes a one-key recharge save started by saveOneKeyRecharge. It holds the switch state,
 * amount and gateway that were sent. On success it applies those same values to the activity
 * through updateRechargeSetting, then closes whichever of the amount and gateway dialogs exist. On
 * failure the parent class handles the reason first and the reason is then logged, leaving the
 * activity and the dialogs as they were.
 */
package com.belvaza.setting.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.setting.model.GetPayGatewayResult;
import com.belvaza.utils.Logger2;

class SetOneKeyRechargeCallback extends TextProgressTaskCallback {
    final OneKeyRechargeSettingActivity activity;
    final boolean switchOn;
    final String amount;
    final GetPayGatewayResult.PayGatewayItem gateway;

    SetOneKeyRechargeCallback(OneKeyRechargeSettingActivity ac, boolean sw, String am,
                              GetPayGatewayResult.PayGatewayItem ga) {
        activity = ac;
        switchOn = sw;
        amount = am;
        gateway = ga;
    }

    protected void onSaveResult(DefaultResResult result) {
        Logger2.debug("");
        activity.updateRechargeSetting(switchOn, amount,
                gateway);
        // Each dialog is checked for null because either one may never have been opened in this
        // activity.
        if (activity.amountDialog != null) {
            activity.amountDialog.dismiss();
        }
        if (activity.gatewayDialog != null) {
            activity.gatewayDialog.dismiss();
        }
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String contentText) {
        Logger2.debug("" + contentText);
        ResponseData<DefaultResResult> rsp = new DefaultResponseData();
        return rsp;
    }

    @Override
    protected void failed(String failedReason) {
        super.failed(failedReason);
        Logger2.debug("" + failedReason);
    }

    @Override
    protected void success(Object result) {
        onSaveResult((DefaultResResult) result);
    }
}

/*
 * Handles the amount-payment response for EcardChargePayWayActivity. When the code is 100604 and
 * ChargeSuccessDialogManager has no cached picture, a CreditToast shows the server message and the
 * success page opens once that toast is dismissed. Any other non-null result opens the success
 * page at once.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

/**
 * 处理金额支付结果响应
 */
class PayResultCallback extends TextTaskCallback {

    final EcardChargePayWayActivity activity;

    PayResultCallback(EcardChargePayWayActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(Object object) {
        DefaultPayResResult result = (DefaultPayResResult)object;
        handlePayResult(result);
    }

    protected void handlePayResult(DefaultPayResResult result) {
        // A null result does nothing and leaves the screen as it is.
        if (result != null) {
            if (result.getCode_() == 100604 && !new ChargeSuccessDialogManager().hasCachedPicture()) {
                CreditToast.create(activity, result.getMessage_()).setCallback(new PayRetryDialogListener(this)).show();
            } else {
                activity.openSuccessPage();
            }
        }
    }

    @Override protected ResponseData<DefaultPayResResult> createResponseData(String response) {
        return new DefaultPayResponseData();
    }

}

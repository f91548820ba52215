/*
 * Processes the reply to a one-key charge order query. The base task class parses the reply
 * through createResponseData and then calls success, failed, error or responseEmpty. success feeds
 * handlePayResult, which reads payStatus from the reply's JSON data, records the outcome on the
 * activity, and either opens the success page or shows a help dialog. The three failure paths run
 * the base handling first and then post OneKeyChargeFailureRunnable to the UI thread.
 */
package com.belvaza.ecard.activity;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.dialog.ChargeDialogHelper;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.ui.activity.ecard.showpaydialog.ChargeSuccessDialogManager;
import com.belvaza.ui.widget.CreditToast;

/**
 * 订单结果回调。
 */
class OneKeyChargeOrderCallback extends TextTaskCallback {

    /**
     * Host page, also read by OneKeyChargeFailureRunnable and OneKeyChargeRetryListener through
     * this field.
     */
    final OneKeyChargeActivity activity;

    OneKeyChargeOrderCallback(OneKeyChargeActivity activity) {
        this.activity = activity;
    }

    private void showChargeFailure() {
        activity.runOnUiThread(new OneKeyChargeFailureRunnable(this));
    }

    /**
     * A null reply is ignored. Status 1 or 2 counts as paid, any other number as unpaid, and a
     * missing payStatus as unknown. Example: payStatus "2" with code 100604 and no cached picture
     * records success, then shows a credit toast, and the success page opens only once that toast
     * is dismissed.
     */
    protected void handlePayResult(DefaultPayResResult resData) {
        if (resData != null) {
            JSONObject data = JSONObject.parseObject(resData.getData());
            if (data != null && data.containsKey("payStatus")) {
                String payStatus = data.getString("payStatus");
                System.out.print("解析订单状态完毕：" + System.currentTimeMillis() + "\n");
                int status = Integer.valueOf(payStatus);
                if (status == 2 || status == 1) {
                    activity.recordPayment(true);
                    if (resData.getCode_() == 100604
                            && !new ChargeSuccessDialogManager().hasCachedPicture()) {
                        CreditToast.create(activity, resData.getMessage_())
                                .setCallback(new OneKeyChargeRetryListener(this)).show();
                    } else {
                        activity.navigateToSuccess();
                    }
                } else {
                    activity.recordPayment(false);
                    new ChargeDialogHelper(activity).showHelpDialog(OneKeyChargeActivity.payIncompleteMsg);
                }
            } else {
                activity.recordPayment(false);
                // 未返回支付状态
                new ChargeDialogHelper(activity).showHelpDialog(OneKeyChargeActivity.payStatusUnknownMsg);
            }
        }
    }

    @Override
    protected ResponseData<DefaultPayResResult> createResponseData(String result) {
        return new DefaultPayResponseData();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        showChargeFailure();
    }

    @Override
    protected void failed(String msg) {
        super.failed(msg);
        showChargeFailure();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        showChargeFailure();
    }

    @Override
    protected void success(Object result) {
        DefaultPayResResult resData = (DefaultPayResResult) result;
        handlePayResult(resData);
    }
}

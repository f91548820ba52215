/*
 * Bridges a web page and the DrararaPay SDK. onCreate reads the order info, pay type and optional
 * target URL from the intent extras and starts the SDK with request code 7701, or finishes at once
 * when there is no order. onActivityResult parses the SDK's JSON result into NCPPayResp, records
 * success and the pay result, shows toasts for some error codes and optionally opens targetUrl in
 * a web view. Every path ends in finish, which is overridden to post a "payway" js_callback with
 * the outcome before closing.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.webview.activity.WXWebViewActivity;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class PaywayTransferActivity extends Activity {

    public static final String EXTRA_ORDER_INFO = "orderInfo";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TARGET_URL = "targetUrl";

    private String orderInfo;
    private String targetUrl;
    private String payType;
    /**
     * Set to true only for the SUCCESS code, so cancels, errors, parse failures and early finishes
     * all report code 1.
     */
    private boolean paySuccess;
    private String resultMessage;
    private String payResult;

    /**
     * Code 0 means success and 1 means anything else. The message is the SDK's error message when
     * a result was parsed, and the extra data is payResult parsed back into a JSON object.
     */
    private void sendCallback() {
        CallbackParameter request = new CallbackParameter();
        request.setType("payway");
        request.setCode(paySuccess ? 0 : 1);
        request.setMessage(resultMessage);
        JSONObject dataObject =
                JSON.parseObject(payResult);
        request.setExtra_data(dataObject);
        request.send(this, "js_callback");
    }

    private void startThirdPartyPay(final String orderInfo, String payType) {
        try {
            Logger2.debug("&&&&&&&&&&&&&&&&&" + "++++callThirdWay++++"
                    + "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
            // 7701 is the request code matched in onActivityResult. If the SDK call throws, the
            // order is treated as bad: a toast shows the exception message and finish reports
            // failure.
            DrararaPay.sendPay(this, orderInfo, payType,
                    7701);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("订单信息有误" + e.getMessage());
            finish();
        }
    }

    protected void showToast(String message) {
        ToastUtils.showToastText(getApplicationContext(), message);
    }

    /**
     * Overridden so that every way out, including the early finish in onCreate, sends the JS
     * callback before the activity closes.
     */
    @Override
    public void finish() {
        sendCallback();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("&&&&&&&&&&&&&&&&&" + "++++resultCode：" + resultCode
                + "&&&&&&&&&&&&&&&&&" + "++++data：" + data + "++++"
                + "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        // Only an OK result that carries the NCPPayIntentExtraResult extra is parsed; any other
        // result goes straight to finish and reports failure.
        if (requestCode == 7701 && resultCode == RESULT_OK
                && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            String payResultInfo = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            Logger2.debug("支付结果= " + payResultInfo);

            try {
                NCPPayResp resp = JSONObject.parseObject(payResultInfo, NCPPayResp.class);
                // Success depends only on errCode matching SUCCESS; in that case paySuccess
                // becomes true and payResult is copied from the response.
                if (resp != null && resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                    // 支付成功
                    paySuccess = true;
                    payResult = resp.getPayResult();
                } else {
                    // PAY_HAS_PROBLEM shows errStr. Any other failing code except
                    // PAYERROR_BYCANCEL and WXPAY_PAYERROR_OTHER shows errMsg, and those two codes
                    // stay silent.
                    if (resp != null
                            && resp.getErrCode() == NCPPayResultStatus.PAY_HAS_PROBLEM
                            .errCode()) {
                        showToast(resp.getErrStr());
                    } else if (resp != null
                            && resp.getErrCode() != NCPPayResultStatus.PAYERROR_BYCANCEL
                            .errCode() && resp != null
                            && resp.getErrCode() != NCPPayResultStatus.WXPAY_PAYERROR_OTHER
                            .errCode()) {
                        showToast(resp.getErrMsg());
                    }
                }

                resultMessage = resp.getErrMsg();

                // The target page opens after any parsed result, whether or not the payment
                // succeeded.
                if (!TextUtils.isEmpty(targetUrl)) {
                    WXWebViewActivity.openUrl(this, "", targetUrl);
                }

            } catch (Exception e) {
                // A parse error only shows a toast; paySuccess and payResult keep their failure
                // values.
                showToast("支付结果解析出错");
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave the fields null, and a null or empty orderInfo ends the activity
        // right away.
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_ORDER_INFO)) {
                orderInfo = bundle.getString(EXTRA_ORDER_INFO);
            }
            if (bundle.containsKey(EXTRA_TARGET_URL)) {
                targetUrl = bundle.getString(EXTRA_TARGET_URL);
            }
            if (bundle.containsKey(EXTRA_TYPE)) {
                payType = bundle.getString(EXTRA_TYPE);
            }
        }
        Logger2.debug("收到参数：orderInfo=%s, targetUrl=%s, type=%s", orderInfo, targetUrl, payType);
        if (!TextUtils.isEmpty(orderInfo)) {
            startThirdPartyPay(orderInfo, payType);
        } else {
            finish();
        }
    }

}

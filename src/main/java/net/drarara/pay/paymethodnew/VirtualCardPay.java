/*
 * Runs a virtual-card payment in a web page. pay reads needalert, alertmsg and redirecturl and may
 * ask the user before continuing. openWebPage registers a one-shot local receiver and then opens
 * the URL in WebViewActivity. The static deliverResult turns an activity result into a broadcast
 * on VIRTUAL_CARD_PAY_RESULT_ACTION, which that receiver passes to onResult. LocalBroadcastManager
 * does not hold broadcasts, so the receiver must be registered before deliverResult runs.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 虚拟卡支付
 *
 */
public class VirtualCardPay extends PayMethod {
    public static final String VIRTUAL_CARD_PAY_RESULT_ACTION = "virtualCardPayResultAction";
    public static final String VIRTUAL_CARD_RESULT_DATA = "virtualCardPayResultData";

    static final String TAG = VirtualCardPay.class.getSimpleName();

    /**
     * Takes a result code and Intent in the form an activity result provides them, and always
     * broadcasts exactly one result string.
     */
    public static void deliverResult(Context context, int resultCode, Intent data) {
        LogUtil.d(TAG,"虚拟卡支付结果：resultCode=" + resultCode);
        Intent intent = new Intent(VIRTUAL_CARD_PAY_RESULT_ACTION);
        // With RESULT_OK, the "data" extra is forwarded unchanged; data must then be non-null, or
        // a NullPointerException is thrown.
        if (Activity.RESULT_OK == resultCode) {
            String resultData = data.getStringExtra("data");
            intent.putExtra(VIRTUAL_CARD_RESULT_DATA, resultData);
        } else {
            // Any other code produces {"code":"CANCEL","orderNo":<stored business number>}, read
            // from the preference key xq_drarara_pay_businessno.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", "CANCEL");
            String bizNo = PrefsUtil.getString(context, "xq_drarara_pay_businessno");

            jsonObject.put("orderNo", bizNo);

            intent.putExtra(VIRTUAL_CARD_RESULT_DATA,
                    jsonObject.toJSONString());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    final void openWebPage(String redirectUrl) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VIRTUAL_CARD_PAY_RESULT_ACTION);
        // The anonymous receiver removes itself on its first broadcast, so each openWebPage call
        // handles exactly one result.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                String data = intent.getStringExtra(VIRTUAL_CARD_RESULT_DATA);
                LogUtil.d(TAG,"虚拟卡支付结果：" + data);
                onResult(data);
            }
        }, intentFilter);
        LogUtil.d(TAG,"打开url：" + redirectUrl);
        // The cast requires getContext() to be an Activity.
        WebViewActivity.open((Activity) getContext(), "", redirectUrl,
                5);
    }

    @Override
    public void pay(String payParamStr) {
        LogUtil.d(TAG,"虚拟卡支付参数--->" + payParamStr);
        JSONObject jsonObject = JSONObject.parseObject(payParamStr);
        String needAlert = jsonObject.getString("needalert");
        String alertmsg = jsonObject.getString("alertmsg");
        final String redirectUrl = jsonObject.getString("redirecturl");

        // Only the exact value "Y" shows the dialog; a missing value or any other value opens the
        // page directly.
        if ("Y".equals(needAlert)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(alertmsg);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openWebPage(redirectUrl);
                }
            });
            builder.setNeutralButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing "否" sends PAYERROR_BYCANCEL directly, registers no receiver and
                    // opens no page.
                    PayResultSender.sendResult(getContext(), NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                }
            });
            builder.show();
        } else {
            openWebPage(redirectUrl);
        }
    }
}

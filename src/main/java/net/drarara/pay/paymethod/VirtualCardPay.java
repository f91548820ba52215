/*
 * Runs a virtual-card payment in a web page and turns the page's outcome into a payment result.
 * goToPay reads needalert, alertmsg and redirecturl and either asks the user in a dialog first or
 * calls openPayUrl at once. openPayUrl registers a one-shot local receiver for
 * VIRTUAL_CARD_PAY_RESULT_ACTION and opens WebViewActivity with request code 5. sendPayResult is
 * the static entry that packs the activity's result into that broadcast. The receiver reports
 * cancel or low balance directly and passes every other code to queryPayResult.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

public class VirtualCardPay extends AbstractPayMethod {

    /**
     * These are the action and extra key shared by sendPayResult, which sends the broadcast, and
     * the receiver in openPayUrl, which reads it.
     */
    public static final String VIRTUAL_CARD_PAY_RESULT_ACTION = "virtualCardPayResultAction";
    public static final String VIRTUAL_CARD_RESULT_DATA = "virtualCardPayResultData";

    static final String TAG = VirtualCardPay.class.getSimpleName();
    public Context mContext;
    String appId;
    String accCode;
    /**
     * The second argument is compared with Activity.RESULT_OK, so it acts as a result code despite
     * its name. With RESULT_OK, the data extra is copied unchanged. Any other value, such as
     * RESULT_CANCELED, builds {"code":"CANCEL","orderNo":<stored business number>}, so the
     * receiver treats a closed page as a cancellation.
     */
    public static void sendPayResult(Context context, int requestCode, Intent data) {
        LogUtil.d(TAG, "虚拟卡支付结果：resultCode=" + requestCode);
        Intent intent = new Intent(VIRTUAL_CARD_PAY_RESULT_ACTION);
        if (Activity.RESULT_OK == requestCode) {
            String dataStr = data.getStringExtra("data");
            intent.putExtra(VIRTUAL_CARD_RESULT_DATA, dataStr);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", "CANCEL");
            jsonObject.put("orderNo", PrefsUtil.getString(context, "xq_drarara_pay_businessno"));
            intent.putExtra(VIRTUAL_CARD_RESULT_DATA, jsonObject.toJSONString());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * An empty or null URL ends the payment with VIRTUALCARD_PAY_URL_NULL before any receiver is
     * registered.
     */
    final void openPayUrl(String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            PayResultSender.sendResult(mContext, NCPPayResultStatus.VIRTUALCARD_PAY_URL_NULL, null);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(VIRTUAL_CARD_PAY_RESULT_ACTION);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver removes itself on its first result, so each openPayUrl call
                    // produces at most one report.
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                    String resultStr = intent.getStringExtra(VIRTUAL_CARD_RESULT_DATA);
                    LogUtil.d(TAG, "虚拟卡支付结果：" + resultStr);
                    JSONObject jsonObject = JSONObject.parseObject(resultStr);
                    String code = jsonObject.getString("code");
                    String orderNo = jsonObject.getString("orderNo");
                    // Any code besides CANCEL and BALANCE_NOT_ENOUGH, including a missing one, is
                    // treated as success and goes to queryPayResult with the business number
                    // stored in preferences.
                    if ("CANCEL".equals(code)){//app主动触发关闭事件
                        PayResultSender.sendResult(mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                    } else if ("BALANCE_NOT_ENOUGH".equals(code)) {
                        PayResultSender.sendResult(mContext, NCPPayResultStatus.BALANCE_NOT_ENOUGH, "", null);
                    } else {
                        //虚拟卡支付成功，查询支付结果
                        queryPayResult(mContext, PrefsUtil.getString(context, "xq_drarara_pay_businessno"),appId,accCode,false);
                    }
                }
            }, intentFilter);
            LogUtil.d(TAG, "打开url：" + payUrl);
            // mContext is cast to Activity here, so the Context given to goToPay must be an
            // Activity.
            WebViewActivity.open((Activity) mContext, "", payUrl,5);

        }
    }

    @Override
    public void goToPay(Context context, String payParamStr,String appId,String accCode) {
        mContext = context;
        this.appId = appId;
        this.accCode = accCode;
        LogUtil.d(TAG,"发起虚拟卡支付参数--->" +payParamStr);
        JSONObject jsonPayParam = JSONObject.parseObject(payParamStr);
        String needAlert = jsonPayParam.getString("needalert");
        String alertMsg = jsonPayParam.getString("alertmsg");
        // The field is final so that the anonymous click listener below can capture it.
        final String redirectUrl = jsonPayParam.getString("redirecturl");
        //若  needalert==Y 需弹框让用户确认是否使用虚拟卡支付
        if ("Y".equals(needAlert)){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(alertMsg);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPayUrl(redirectUrl);
                }
            });
            builder.setNeutralButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayResultSender.sendResult(mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                }
            });
            builder.show();
        }else {
            openPayUrl(redirectUrl);
        }
    }
}

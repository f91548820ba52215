/*
 * Runs an H5 payment by posting signed form data to a page in WebViewActivity and waiting for that
 * page's result broadcast. goToPay resets queryFlag and registers a WapResultReceiver for
 * WebViewActivity.resultAction. It signs business_no, request_type and request_content with a key
 * from string resources and URL-encodes them into a form body. It then stores the business number
 * in preferences and starts the activity for result. The receiver turns code 2 or 1 into a
 * queryPayResult call with queryFlag false or true, and it unregisters after any broadcast
 * carrying that action.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;
import net.drarara.pay.webview.WebViewActivity;

public class WapPay extends AbstractPayMethod {

    /**
     * The flag is set in goToPay and again by the receiver right before each query, so the value
     * passed to queryPayResult depends only on the code received.
     */
    private boolean queryFlag;//是否查询接口标志
    private final String tag = this.getClass().getSimpleName();
    public static WapResultReceiver receiver;
    private Context context;
    private String appId;
    private String accCode;

    /**
     * The signing key is the string resource named xq_drarara_pay_key, looked up by name through
     * ResourceUtil; the method is protected so a subclass can return a different key.
     */
    protected String getAppKey(Context context) {
        return context.getResources().getString(ResourceUtil.getStringId(context, "xq_drarara_pay_key"));
    }

    @Override
    public void goToPay(Context context, String payParamStr,String appId,String accCode) {
        this.appId = appId;
        this.accCode = accCode;
        this.context = context;
        queryFlag = false;
        LogUtil.d(tag,",WapPay goToPay-->payParamStr:"+payParamStr+",appid:"+appId+",acccode:"+accCode);
        //注册广播
        receiver = new WapResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebViewActivity.resultAction);
        // The receiver is registered before the page is started, so it is already in place when
        // the page's result broadcast is sent.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        LogUtil.d("xq_drarara_pay",tag+",注册WapPay支付结果广播");

        JSONObject jsonPayParam = JSONObject.parseObject(payParamStr);
        String business_no = jsonPayParam.getString("business_no");
        String request_type = jsonPayParam.getString("request_type");
        String request_content = jsonPayParam.getString("request_content");
        String wappayUrl = jsonPayParam.getString("wappay_url");
        LogUtil.d(tag,"--WapPay请求地址："+wappayUrl);
        Map<String,String> params = new HashMap<>();
        params.put("business_no",business_no);
        params.put("request_type",request_type);
        params.put("request_content",request_content);
        // The signature covers only the three request fields and is then added as a fourth
        // parameter, so the signature does not cover itself.
        String sign = SignUtil.sign(params,getAppKey(context));
        params.put("sign",sign);

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Keys come from a HashMap, so their order in the body is not fixed. An example body is
        // business_no=B1&request_type=T&request_content=C&sign=S, in whatever order the map
        // yields. A null field value makes URLEncoder.encode throw.
        for (String key : params.keySet()) {
            if (i > 0) sb.append("&");
            String value = params.get(key);
            sb.append(key + "=" + URLEncoder.encode(value));
            i++;
        }
        LogUtil.d(tag,"--WapPay请求参数："+sb.toString());
        // The business number is stored before launch because the receiver reads it back from
        // preferences to run the query.
        PrefsUtil.putString(context, "xq_drarara_pay_businessno",business_no);
        if (TextUtils.isEmpty(wappayUrl)) {
            PayResultSender.sendResult(context, NCPPayResultStatus.H5PAY_URL_NULL, null);
        } else {
            // The context is cast to Activity so the page can be started with request code 2, so
            // goToPay needs an Activity context.
            Intent intent = WebViewActivity.newPostIntent(context, wappayUrl, sb.toString());
            ((Activity) context).startActivityForResult(intent, 2);
            LogUtil.d(tag,",===========发起wap支付============");
        }
    }
    class WapResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d(tag,"WapPayResultBroadcastReceiver,action--->"+action);
            if (WebViewActivity.resultAction.equals(action)){
                //得到支付结果
                String code = intent.getStringExtra(WebViewActivity.resultExtraKey);
                LogUtil.d(tag, ",WapPay支付结果回调code:" + code);
                // For example, code "2" queries with queryFlag false and "1" queries with true.
                // Any other code, or none, makes no query and sends no result, but the receiver is
                // still removed below.
                if ("2".equals(code)) {
                    String businessNo = PrefsUtil.getString(context, "xq_drarara_pay_businessno");
                    LogUtil.d(tag, ",WapPay查询支付结果BUSINESS_NO:" + businessNo);
                    queryFlag = false;
                    queryPayResult(WapPay.this.context, businessNo,appId,accCode,queryFlag);
                } else if ("1".equals(code)) {
                    String businessNo = PrefsUtil.getString(context, "xq_drarara_pay_businessno");
                    LogUtil.d(tag, ",WapPay查询支付结果BUSINESS_NO:" + businessNo);
                    queryFlag = true;
                    queryPayResult(WapPay.this.context, businessNo,appId,accCode,queryFlag);
                }
                LogUtil.d(tag,"WapPayResultBroadcastReceiver,Activity="+context);
                // Unregistering comes after the result is handled and happens for every broadcast
                // with the result action, so one goToPay call produces at most one query.
                LocalBroadcastManager.getInstance(WapPay.this.context).unregisterReceiver(this);
                LogUtil.d(tag,"WapPayResultBroadcastReceiver,---unregisterReceiver----");
            }
        }
    }
}

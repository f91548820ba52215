/*
 * Handles the page's common card payment result. It reads the callback name and the result JSON
 * from the page's parameter, broadcasts a success or failure code inside the app, returns the raw
 * result to the calling Activity and closes it. It then calls the page callback with an empty
 * argument. Only the name NCPCommonEcardPayResult does anything; other names return an empty
 * string.
 */
package net.drarara.pay.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 通用一卡通支付返回的结果
 *
 */
public class CommonResultJsExecutor extends AbstractJsExecutor {

    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (getContext() != null && !getContext().isFinishing()) {
                new AlertDialog.Builder(getContext()).setMessage(String
                        .valueOf(msg.obj)).show();
            }
            return false;
        }
    });

    /** beanName */
    private static final String METHOD_COMMON_PAY_RESULT = "NCPCommonEcardPayResult";

    private static final String TAG = "CommonResultJsExecutor";

    public CommonResultJsExecutor(WebView webview) {
        super(webview);
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_" + METHOD_COMMON_PAY_RESULT;
    }

    @Override
    protected String getMethodValue(Context context, String method, String parameter) {

        if (METHOD_COMMON_PAY_RESULT.equals(method)) {
            LogUtil.d(TAG, parameter);
            JSONObject jsonObject = JSONObject.parseObject(parameter);
            String payWayClass = jsonObject.getString("paywayclass");
            LogUtil.d(TAG, "payWayClass=" + payWayClass);

            String parCallBack = jsonObject.getString("parCallBack");
            String parValue = jsonObject.getString("parValue");
            // parValue must itself be a JSON object string, and its code field decides the
            // broadcast: "success" gives "2", while "FAIL" or a missing code gives "1".
            JSONObject result_v = JSONObject.parseObject(parValue);
            String code = result_v.getString("code");
            if("SUCCESS".equalsIgnoreCase(code)){ //支付成功回调
                callbackResult(context, "2");
            }else{
                //支付失败回调
                callbackResult(context, "1");
            }

            Intent intent = new Intent();
            intent.putExtra("data", parValue);

            // getContext() must have been set with setContext, otherwise these calls fail with a
            // NullPointerException; the caller receives parValue unparsed under the "data" extra.
            getContext().setResult(Activity.RESULT_OK, intent);
            getContext().finish();
            executeJsMethod(parCallBack, "");
        }

        return "";
    }


    /**
     * 广播WebViewActivity的结果，接收使用广播
     * @param context
     * @param resultCode 结果码
     */
    public void callbackResult(Context context, String resultCode) {
        LogUtil.d("xq_drarara_pay", "CommonResultJsExecutor,WapPay支付结果回调");
        // Receivers registered with LocalBroadcastManager for WebViewActivity.resultAction get the
        // code under resultExtraKey; the broadcast stays inside this app process.
        Intent intent = new Intent();
        intent.putExtra(WebViewActivity.resultExtraKey, resultCode);
        intent.setAction(WebViewActivity.resultAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        finish();
    }

}

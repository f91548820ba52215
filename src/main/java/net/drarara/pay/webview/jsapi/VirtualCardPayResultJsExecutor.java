/*
 * Handles the page's virtual card payment result when called with NCPVirtualEcardPayResult. It
 * takes the callback name and result from the JSON parameter, returns the result to the calling
 * Activity and closes it, then calls the page callback with an empty argument. Other names do
 * nothing and return an empty string.
 */
package net.drarara.pay.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.LogUtil;

/**
 * 虚拟一卡通支付结果
 */
public class VirtualCardPayResultJsExecutor extends AbstractJsExecutor {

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
    private static final String METHOD_VIRTUAL_CARD_PAY_RESULT = "NCPVirtualEcardPayResult";

    private static final String TAG = VirtualCardPayResultJsExecutor.class.getSimpleName();

    public VirtualCardPayResultJsExecutor(WebView webview) {
        super(webview);
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_" + METHOD_VIRTUAL_CARD_PAY_RESULT;
    }

    @Override
    protected String getMethodValue(Context context, String method, String parameter) {
        if (METHOD_VIRTUAL_CARD_PAY_RESULT.equals(method)) {
            LogUtil.d(TAG, parameter);
            JSONObject jsonObject = JSONObject.parseObject(parameter);
            String parCallBack = jsonObject.getString("parCallBack");
            String parValue = jsonObject.getString("parValue");
            // parValue is passed on as the raw JSON string under the "data" extra, without being
            // parsed here.
            Intent intent = new Intent();
            intent.putExtra("data", parValue);

            // Needs the Activity from setContext; the callback is sent after finish() is
            // requested, and it is dropped if parCallBack is missing or is not a function path.
            getContext().setResult(Activity.RESULT_OK, intent);
            getContext().finish();
            executeJsMethod(parCallBack, "");
        }
        return "";
    }
}

/*
 * Opens a barcode scan screen for page script and passes the scanned text back to a script
 * function. dispatchBindMethod stores the callback name and an optional url from the JSON
 * parameter, then posts a message to the handler. The handler starts ScanJSBracodeActivity with
 * request code 4. onActivityResult matches that code and calls the stored function through a
 * javascript: URL.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.basebusiness.activity.ScanJSBracodeActivity;

public class ScanBarcodeJsExecutor extends AbstractJsExecutor {
    public final static String method_scan_barcode = "scanBarcode";
    public String jsCallbackMethod;
    private String url;


    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that creates
     * the executor, so the activity is started on that thread rather than on the script bridge
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startScanActivity();
        }

    };

    public ScanBarcodeJsExecutor(WebView mWebView) {
        super(mWebView);
    }


    final void startScanActivity() {
        Intent scanActivity = new Intent(getContext(), ScanJSBracodeActivity.class);
        scanActivity.putExtra("url", url);
        getContext().startActivityForResult(scanActivity, 4);
    }

    @Override
    protected String dispatchBindMethod(Context context, String jsMethodName,
                                        final String jsRawParValue) {
        if (method_scan_barcode.equals(jsMethodName)) {

            if (!TextUtils.isEmpty(jsRawParValue)) {
                JSONObject json = JSONObject.parseObject(jsRawParValue);
                jsCallbackMethod = json.getString("parCallBack");
                if (json.containsKey("parValue")) {
                    // "parValue" is read as text and parsed again, so it can arrive as a nested
                    // object or as a JSON-encoded string, for example
                    // {"parCallBack":"cb","parValue":{"url":"u"}}.
                    JSONObject sons = JSONObject.parseObject(json.getString("parValue"));
                    url = sons.getString("url");
                }
            }
            // An empty parameter still starts a scan. In that case the callback and url from an
            // earlier call are kept, and they are null on the first call.
            handler.sendEmptyMessage(0);
        }
        return "true";
    }

    @Override
    public String getBinderName() {
        return "belvaza_scanBarcode";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    String result = data.getExtras().getString("result");
                    // 扫码结果以JSON字符串形式传给脚本
                    getWebView().loadUrl(
                            String.format("javascript:%s(%s)", jsCallbackMethod, JSONObject.toJSONString(result)));
                    return;
            }
        }
        // Canceled results and other request codes fall through to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

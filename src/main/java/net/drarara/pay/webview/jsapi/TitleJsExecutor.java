/*
 * Sets the native title text when the page calls setTitle. The request's parValue JSON goes
 * through a Handler to the thread that built the executor, which sets the title view's text and
 * then calls the page callback with "true".
 */
package net.drarara.pay.webview.jsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

public class TitleJsExecutor extends AbstractJsExecutor {
    TextView tv_title;

    public static final String METHOD_SET_MENU = "setTitle";
    /**
     * Created on the constructing thread's Looper, so the TextView update runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With no title view, nothing is changed and the page callback is not called.
            if (tv_title != null) {
                String json = String.valueOf(msg.obj);
                JSONObject jsonObject = JSONObject.parseObject(json);
                String title = jsonObject.getString("title");
                tv_title.setText(title);
                executeJsMethod(mCallbackMethodName, "true");
            }
            return false;
        }
    });

    String mCallbackMethodName;

    public TitleJsExecutor(WebView webview, TextView tv_title) {
        super(webview);
        this.tv_title = tv_title;
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_title";
    }

    @Override
    protected String getMethodValue(Context context, String beanName, String json) {
        if (METHOD_SET_MENU.equals(beanName)) {
            JSONObject jsonObject = JSONObject.parseObject(json);
            mCallbackMethodName = jsonObject.getString("parCallBack");
            String parValue = jsonObject.getString("parValue");
            Message message = new Message();
            message.obj = parValue;
            handler.sendMessage(message);
        } else {
            // Names other than setTitle throw; a handled call returns "true" before the title is
            // actually set.
            throw new UnsupportedOperationException("not found method: " + beanName);
        }


        return "true";
    }

}

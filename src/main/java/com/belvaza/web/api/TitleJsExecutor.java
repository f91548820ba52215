/*
 * Lets the page set a native TextView's text through the belvaza_title bridge. Each setTitle
 * parameter is posted as a Message to a Handler, which writes it into the view on that Handler's
 * thread.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldatix.web.AbstractJsExecutor;

public class TitleJsExecutor extends AbstractJsExecutor {

    public static final String METHOD_SET_MENU = "setTitle";

    TextView titleView;

    public TitleJsExecutor(WebView webView, TextView title) {
        super(webView);
        titleView = title;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread with a Looper. String.valueOf turns a null parameter
     * into "null".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(titleView != null) {
                String text = String.valueOf(msg.obj);
                titleView.setText(text);
            }
        }
    };

    @Override
    protected String dispatchBindMethod(Context context, String methodName, String param) {
        // Any name other than "setTitle" throws.
        if (!METHOD_SET_MENU.equals(methodName)) {
            throw new UnsupportedOperationException("not found method: " + methodName);
        }
        final Message message = new Message();
        message.obj = param;
        // Returns "true" once the message is queued, before the text is actually set.
        handler.sendMessage(message);
        return "true";
    }

    @Override
    public String getBinderName() {
        return "belvaza" + "_title";
    }

}

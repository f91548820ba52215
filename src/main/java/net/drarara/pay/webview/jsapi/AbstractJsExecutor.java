/*
 * Base for the objects a WebView page calls into. Page script calls executeBindMethod with a
 * method name and a parameter string, and that call goes to the subclass's getMethodValue together
 * with the Activity stored by setContext. In the other direction, executeJsMethod runs a named
 * page function with one string argument: it checks the name, escapes the argument and posts a
 * javascript: URL to the WebView's thread. The stored Activity starts out null, so setContext must
 * be called before any subclass needs it.
 */
package net.drarara.pay.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public abstract class AbstractJsExecutor implements JsExecutable {

    /** 处于前台的Activity容器 */
    private Activity context;

    WebView webview;

    public AbstractJsExecutor(WebView webview) {
        this.webview = webview;
    }

    @Override
    @JavascriptInterface
    public String executeBindMethod(String method, String parameter) {
        // An empty or null name is rejected before dispatch; any other name, known or not, reaches
        // getMethodValue, which decides what happens with unknown names.
        if(TextUtils.isEmpty(method)) throw new IllegalArgumentException("method invoked not found: " + method);
        return getMethodValue(context, method, parameter);
    }

    /**
     * @param jsMethod js执行的方法
     * @param params json表示的方法参数
     */
    @Override
    public void executeJsMethod(final String jsMethod, final String params) {
        if(webview == null) throw new IllegalStateException("没有设置webview对象，无法执行js方法");
        // A null, empty or malformed name is dropped without error, so a callback name the page
        // never sent causes no call.
        if (!isFunctionPath(jsMethod)) return;
        final String argument = escapeJsString(String.valueOf(params));

        // loadUrl must run on the WebView's thread, while calls from page script arrive on another
        // thread, so the call is posted rather than made directly.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(String.format("javascript:%s('%s')", jsMethod, argument));
            }
        });
    }

    private static boolean isFunctionPath(String name) {
        if (TextUtils.isEmpty(name)) return false;
        // The -1 limit keeps empty trailing parts, so "app.cb" passes but "app.", ".cb" and "cb()"
        // all fail.
        for (String part : name.split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) return false;
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) return false;
            }
        }
        return true;
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Quoting backslash and both quotes keeps the value inside the single-quoted literal;
            // for example a'b%c becomes a\'b\x25c.
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c == '%') {
                // Writing '%' as a JavaScript hex escape keeps it from being read as a URL percent
                // escape in the javascript: URL.
                sb.append("\\x25");
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 动态申请权限后的回调
     *
     * @param requestCode 回调的请求码
     * @param permissions 回调的权限列表
     * @param grantResults 结果数组，判断权限数组是否被允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    protected abstract String getMethodValue(Context context, String method, String parameter);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public WebView getWebView() {
        return webview;
    }

    @Override
    public void finish() {

    }

    @Override
    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * 获得当前运行的Activity容器
     */
    @Override
    public Activity getContext() {
        return context;
    }
}

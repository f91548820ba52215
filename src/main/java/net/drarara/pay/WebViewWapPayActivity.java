/*
 * Hosts a WebView for a wap payment page and reports the outcome by broadcasting
 * wapPayResultAction, with a result string under wapPayResultExtra. The launching intent supplies
 * request_url, request_method and request_arg: "get" loads the URL, "post" posts the argument
 * bytes, and any other method loads nothing. WapUrlClient watches navigation. A newcapecpay URL
 * carries the outcome in its result query parameter. App-launch URLs are handed to startClientPay,
 * which opens an external app. A weixin pay URL sets weixinPayStarted, so that onResume reports
 * when the user comes back.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;

@Deprecated
public class WebViewWapPayActivity extends Activity {


    /**
     * Receivers must register for this action and read wapPayResultExtra to get the result string.
     */
    public static String wapPayResultAction = "new.drarara.broadcast.action.wappay.result";
    public static String wapPayResultExtra = "new.drarara.broadcast.data.wappay.result";


    protected WebView webView;
    protected WebViewClient webViewClient;
    protected WebChromeClient webChromeClient;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * Set when a weixin pay URL is launched and never cleared. While it is true, each onResume
     * broadcasts "1" and finishes.
     */
    private boolean weixinPayStarted;
    final String className = getClass().getSimpleName();

    /** WebView数据库与缓存的子目录  */
    private String cacheSubPath = File.separator+"newcapecpay"+File.separator+"webcache";

    /**
     * Requires initViews to have run first, since webView is used at once.
     */
    private void initWebView(){

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WebSettings webSettings = webView.getSettings();

        webSettings.setAppCacheEnabled(false); // 不使用h5缓存文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存策略

        //设置存储模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //这个方法设置webview本地化数据的存储路径，Android还提供了getCacheDir()接口
        String appCacheDir = this.getFilesDir().getAbsolutePath() + cacheSubPath;

        // The database and the app cache share <filesDir>/newcapecpay/webcache.
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);

        //禁止WebView对文件的操作
        webSettings.setAllowFileAccess(false);
        // api>=16
        if(android.os.Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Overrides setSupportZoom(false) above, so zoom support ends up on while the built-in
        // controls stay off.
        webSettings.setSupportZoom(true);
        //接受cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // A subclass client is used as is. Otherwise a new WapUrlClient is installed without being
        // stored in the field.
        if (webViewClient == null){
            webView.setWebViewClient(new WapUrlClient());
        }else{
            webView.setWebViewClient(webViewClient);
        }
        if(webChromeClient == null){
            webChromeClient = new WapChromeClient();
        }
        webView.setWebChromeClient(webChromeClient);
        Intent intent = getIntent();
        // All three extras are read from the launching intent.
        String url = intent.getStringExtra("request_url");
        String method = intent.getStringExtra("request_method");
        String arg = intent.getStringExtra("request_arg");
        // The comparison is case-sensitive, so "GET" or "POST" matches neither branch and no page
        // is loaded.
        if ("get".equals(method)){
            webView.loadUrl(url);
        }else if ("post".equals(method)){
            // The post branch calls getBytes on request_arg, so that extra must be present. The
            // bytes use the platform default charset.
            webView.postUrl(url,arg.getBytes());
        }

    }

    /**
     * Parses the URL as an intent: URI and adds the BROWSABLE category. It clears the component
     * and selector, so the target is resolved from the intent's action, data and categories rather
     * than from an explicit class named in the URL. Any failure, such as a malformed URI or no app
     * that can handle it, is printed and swallowed, and the page stays as it was.
     */
    private void startClientPay(String url){
        LogUtil.d(className,"startClientPay: ");
        try{
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            // setSelector only exists from API 15 on, hence the version check.
            if (Build.VERSION.SDK_INT >= 15) {
                intent.setSelector(null);
            }
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void finishInit(){

    }

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout.
     */
    protected void initViews(){
        webView = (WebView) findViewById(ResourceUtil.getViewId(getApplicationContext(), ""));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(getApplicationContext(), ""));
        closeButton = (ImageView) findViewById(ResourceUtil.getViewId(getApplicationContext(), ""));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(getApplicationContext(), ""));
        // The close button reports through sendResultBroadcast, so closing always sends a
        // broadcast before finishing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("xq_drarara_pay",className+"");
                sendResultBroadcast("");
            }
        });
    }



    /**
     * 将wap支付的结果广播给业务方
     */
    public void sendResultBroadcast(String result){
        // Each call broadcasts once and finishes the activity. A second call, for example from
        // onResume, broadcasts again.
        LogUtil.d("xq_drarara_pay",className+"");
        Intent intent = new Intent();
        intent.putExtra(wapPayResultExtra, result);
        intent.setAction(wapPayResultAction);

        //发送广播
        sendBroadcast(intent);
        finish();

    }

    /**
     * Reached only when onKeyDown did not consume the key, which means there is no page history.
     * It reports "1" and finishes instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        sendResultBroadcast("1");
    }

    /**
     * requestWindowFeature must come before setContentView, then views are bound before the
     * WebView is configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LogUtil.d("xq_drarara_pay", className+",进入支付WebViewWapPayActivity--->onCreate");
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "xq_web_view"));

        initViews();
        initWebView();

        finishInit();
    }

    /**
     * 浏览器操作
     */

    class WapChromeClient extends WebChromeClient{

        /**
         * Returning true from these three hooks marks the dialog as handled, so the WebView shows
         * no dialog of its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, JsResult result) {
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
            // Only exactly 100 hides the bar; any lower value, such as at the start of a new page
            // load, shows it again.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
        }

    }


    /**
     * webview的操作
     *
     */

    public class WapUrlClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("xq_drarara_pay",className+",shouldOverrideUrlLoading url:"+url);

            boolean handlerCap = false;
            // A result query parameter equal to true sends "2". Any other value, including a
            // missing parameter, sends "1".
            if (url.startsWith("newcapecpay")){
                LogUtil.d("xq_drarara_pay",className+",WapPayResult url:"+url);
                Uri uri = Uri.parse(url);
                String result = uri.getQueryParameter("result");
                if ("true".equals(result)){
                    sendResultBroadcast("2");
                }else{
                    sendResultBroadcast("1");
                }
                // The view is hidden while the activity finishes. handlerCap stays false, so false
                // is returned.
                webView.setVisibility(View.INVISIBLE);


            }else if (url.contains("platformapi/startApp")){
                // The URL is treated as an app launch and consumed, so the WebView does not load
                // it.
                startClientPay(url);
                handlerCap = true;
            }else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp")){
                // Only on API levels above 23, this branch also catches URLs where platformapi and
                // startApp both appear but not joined as platformapi/startApp.
                startClientPay(url);
                handlerCap = true;
            } else if(url.startsWith("weixin://wap/pay?")){
                // 回到本页面时在onResume中返回结果
                weixinPayStarted = true;
                // The flag is set before the launch, so even a launch that fails and is swallowed
                // leads the next onResume to broadcast "1".
                startClientPay(url);
                handlerCap = true;
            }else{
                LogUtil.d("xq_drarara_pay",className+",HandleUrlCall ==true");
                // Every other URL gets the default WebViewClient decision.
                handlerCap = super.shouldOverrideUrlLoading(view, url);

            }

            return  handlerCap;
        }

    }




    /**手机返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, back goes one page back. Without it, super.onKeyDown leads to
        // onBackPressed, which reports "1".
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, when the flag is still false. After a weixin
        // launch, coming back here reports "1" and finishes, whatever the payment outcome was.
        super.onResume();
        LogUtil.d(""+weixinPayStarted);
        if(weixinPayStarted){
            sendResultBroadcast("1");
        }
    }

}

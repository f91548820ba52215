/*
 * Hosts a WebView that loads a payment page whose URL comes from the launching intent, and reports
 * the outcome by broadcast rather than by activity result. onCreate sets the layout, binds the
 * views in initViews, then configures and loads the WebView in initWebView. That order matters
 * because initWebView uses webView, and the clients update progressBar and titleView. UrlClient
 * filters navigation: a fixed callback prefix ends the flow with "2", URLs that CMBKeyboardFunc
 * handles are consumed, and every other URL gets the default WebViewClient handling. The close
 * button and the callback both leave through sendResultBroadcast.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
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

import cmb.pb.util.CMBKeyboardFunc;

import java.io.File;

import net.drarara.pay.paymethod.CMBPay;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;

public class WebViewActivity extends Activity {

    protected WebView webView;
    /**
     * Null unless a subclass assigns them before initWebView runs. A non-null value replaces
     * UrlClient or ChromeClient.
     */
    protected WebViewClient webViewClient;
    protected WebChromeClient webChromeClient;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * Uses the runtime class, so a subclass's log lines carry the subclass name.
     */
    final String className = getClass().getSimpleName();

    /** WebView数据库与缓存的子目录  */
    private String cacheSubPath = File.separator+"newcapecpay"+File.separator+"webcache";

    /**
     * Requires initViews to have run first, since webView is dereferenced straight away.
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

        // The database and the app cache share one directory, <filesDir>/newcapecpay/webcache.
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
        // This later call overrides setSupportZoom(false) above, so zoom support ends up on while
        // the built-in zoom controls stay off.
        webSettings.setSupportZoom(true);
        //接受cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // A subclass client is used as is. Otherwise a new UrlClient is installed but not stored
        // in the webViewClient field.
        if (webViewClient == null){
            webView.setWebViewClient(new UrlClient());
        }else{
            webView.setWebViewClient(webViewClient);
        }
        // Unlike the URL client, the default chrome client is kept in the field.
        if(webChromeClient == null){
            webChromeClient = new ChromeClient();
        }
        webView.setWebChromeClient(webChromeClient);

        String url = getIntent().getStringExtra(CMBPay.NCPPayIntentExtraCMBURL);

        webView.loadUrl(url);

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
        // Closing by this button ends the flow through sendResultBroadcast, so a broadcast is sent
        // before the activity finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("xq_drarara_pay",className+"");
                sendResultBroadcast("");
            }
        });
    }



    /**
     * 处理招商支付返回的结果给，业务方
     */
    public void sendResultBroadcast(String result){
        // Receivers registered for CMBPay.ReceiverActionName get the result under
        // CMBPay.ReceiverExtraName. The activity finishes right after, so each call ends this
        // screen.
        LogUtil.d("xq_drarara_pay",className+",一网支付结果回调");
        Intent intent = new Intent();
        intent.putExtra(CMBPay.ReceiverExtraName, result);
        intent.setAction(CMBPay.ReceiverActionName);
        //发送广播
        sendBroadcast(intent);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LogUtil.d("xq_drarara_pay", className+",进入支付webViewActivity--->onCreate");
        setContentView(ResourceUtil.getLayoutId(getApplicationContext(), "xq_web_view"));

        initViews();
        initWebView();

        finishInit();
    }

    /**
     * 浏览器操作
     */

    class ChromeClient extends WebChromeClient{

        /**
         * Returning true from the alert, confirm and prompt hooks tells the WebView the dialog is
         * handled, so it shows none of its own.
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
            // Only a value of exactly 100 hides the bar; for example, 40 shows it again, as
            // happens when a new page starts loading.
            if(progress == 100){
                progressBar.setVisibility(View.GONE);
            }else{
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

    public class UrlClient extends WebViewClient {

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
            // A new CMBKeyboardFunc is made for each URL, bound to this activity.
            CMBKeyboardFunc callFunction = new CMBKeyboardFunc(WebViewActivity.this);
            // 招商支付完成后的回调地址
            if (url.startsWith("http://newcapecpay/cmbpay")){
                // The callback prefix reports "2" and finishes, but handlerCap stays false, so
                // false is returned.
                LogUtil.d("xq_drarara_pay",className+",cmbResult url:"+url);
                sendResultBroadcast("2");
            }else if (!callFunction.HandleUrlCall(webView, url)){
                LogUtil.d("xq_drarara_pay",className+",HandleUrlCall ==false");

                // Reached when CMBKeyboardFunc did not take the URL; the default WebViewClient
                // decision is returned.
                handlerCap = super.shouldOverrideUrlLoading(view, url);

            }else{
                LogUtil.d("xq_drarara_pay",className+",HandleUrlCall ==true");
                // CMBKeyboardFunc took the URL, so true stops the WebView from loading it.
                handlerCap = true;

            }

            return  handlerCap;
        }

    }




    /**手机返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, back steps one page back. Without it, the default back handling runs,
        // which finishes without calling sendResultBroadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}

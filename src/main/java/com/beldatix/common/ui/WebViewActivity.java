/*
 * Shows web pages in a WebView with back, forward, refresh and open-externally buttons, and routes
 * special URLs clicked in the pages. All instances share a static stack: onCreate pushes each one.
 * Keywords in clicked URLs open a child instance for a result, close the current one, or pop
 * everything above the root. The ifRefresh and delayRefresh flags, set on other instances, make
 * them reload on their next resume. Subclasses can inject their own clients before setup, hook
 * page start and finish, and receive parsed share data through setShareInfo.
 */
package com.beldatix.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drarara.qhus.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.web.DefaultWebChromeClient;
import com.belvaza.ui.activity.duiba.CreditActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.JsMethodWebViewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

@Deprecated
public class WebViewActivity extends AppBaseActivity {

    private LinearLayout mLinearLayout_showNoNetWork;
    public WebView webview;
    /**
     * WebView 的加载设置
     */
    protected WebViewClient mWebViewClient;
    protected WebChromeClient mWebChromeClient;
    protected ProgressBar loading;
    protected ImageButton refresh;

    protected ImageButton go_back;
    protected ImageButton go_forward;
    protected ImageButton open_other;
    protected ProgressBar progressBar;

    //保存一个堆栈信息
    private static Stack<WebViewActivity> activityStack;

    /**
     * This field is static and shared by all instances. The share and login URL branches act only
     * while it is non-null.
     */
    public static CreditActivity.CreditsListener creditsListener;

    /**
     * Appended to the app's private files directory to form the WebView database and app cache
     * path.
     */
    private String APP_CACAHE_DIRNAME = File.separator + "belvaza" + File.separator + "webcache";


    protected LinearLayout profile_toolbar;
    boolean loadingFlag = false;
    private View.OnClickListener webButtonListener = new WebButtonListener();
    /**
     * Used both as the request code for an opened child page and as the result code that child
     * sends back, so onActivityResult matches on it.
     */
    private int RequestCode = 100;
    /**
     * Holds the URL last loaded from a child result or a root refresh. A clicked link equal to it
     * is reloaded in place.
     */
    protected String lastUrl;

    /**
     * Set on other stacked instances by setAllActivityDelayRefresh. onResume reloads the page once
     * and clears the flag.
     */
    protected Boolean delayRefresh = false;
    /**
     * Set on the root instance by a dbbackrootrefresh link. onResume then reloads the intent's url
     * extra and clears the flag.
     */
    protected Boolean ifRefresh = false;

    /**
     * 密度转换像素<br>
     */
    public static int dip2px(Context context, float dipValue) {

        float scale = context.getResources()
                             .getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5, instead of truncating to 4.
        return (int) (dipValue * scale + 0.5f);
    }

    private void initOnClick() {
        go_back.setOnClickListener(webButtonListener);
        go_forward.setOnClickListener(webButtonListener);
        refresh.setOnClickListener(webButtonListener);
        open_other.setOnClickListener(webButtonListener);
    }

    private void initTitle() {

        // Falls back to the literal title WebView when the intent has none. Header setting clicks
        // are routed to the same listener as the toolbar buttons.
        if (getIntent().hasExtra("title")) {
            setTitleMessage(getIntent().getStringExtra("title"));
        } else setTitleMessage("WebView");
        setBackLineaVisiablity(true);
        setBackSetVisiablity(false);
        setBaseBackButtonShow(true);
        setHeadBackImage(R.drawable.explorer_close);
        setHeadSettingImage(R.drawable.explorer_btn_share);
        setHeadTitleSetClickListener(webButtonListener);
    }

    protected String doLoadUrl() {

        return getIntent().getStringExtra("url");

    }

    @Override
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing the activity before finishing it keeps the shared stack in step with the
            // screens still open.
            activityStack.remove(activity);
            activity.finish();
        }
    }


    public void finishUpActivity() {
        // Pops and finishes all but the bottom entry, which is the first instance pushed. With
        // three stacked, the top two are finished, including this one when it is on top.
        int size = activityStack.size();
        for (int i = 0; i < (size - 1); i++) {
            activityStack.pop()
                         .finish();
        }
    }

    protected void initWebViewAndSetting() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings settings = webview.getSettings();


        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 默认开启支持html5新特性
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        String appCacheDbPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        settings.setDatabasePath(appCacheDbPath);//路径  
        settings.setAppCachePath(appCacheDbPath);

        settings.setAllowFileAccess(true);

        // 告诉 WebView 启用 JavaScript 执行。默认的是 false。   
        settings.setJavaScriptEnabled(true);

        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
//  decide whether the page should be scrolled horizontally
        settings.setUseWideViewPort(true);
        //If set to true, the WebView will load the page with overview mode
        settings.setLoadWithOverviewMode(true);

        //让WebView支持保存数据  
        settings.setSaveFormData(true);
        //设置以便于自动加载图片  

        settings.setLoadsImagesAutomatically(true);
        settings.setSavePassword(true);

        //set the zoom depth of webview
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //让webview支持放大缩小  
        settings.setSupportZoom(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        //5.0设置
        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance exists only from API 21, so older releases rely on the
            // global setting above.
            Logger2.debug("cookie", "setAcceptThirdPartyCookies=true");
            CookieManager.getInstance()
                         .setAcceptThirdPartyCookies(webview, true);
        }
        //添加WebViewClient监听
        if (mWebViewClient == null) {
            // A client supplied through setWebViewClient before this runs replaces
            // MyWebViewClient, and with it the loading indicator, button state and URL routing
            // below.
            webview.setWebViewClient(new MyWebViewClient());
        } else {
            webview.setWebViewClient(mWebViewClient);
        }

        // Without an injected chrome client, MyChromeClient drives the progress bar and page
        // title. The cast holds because the field was just assigned that type.
        if (mWebChromeClient == null) {
            mWebChromeClient = new MyChromeClient();
            ((MyChromeClient) mWebChromeClient).setActivityContext(this);
            webview.setWebChromeClient(mWebChromeClient);  //设置WebChromeClient类
        } else {
            webview.setWebChromeClient(mWebChromeClient);
        }
        webview.setDownloadListener(new DownloadListenerImpl());

        getIntent().getStringExtra("URL");

        // 加载URL时，先检查网络状态
        if (!AppUtils.isConnected()) {
            // When offline at setup, the no-network layout takes the WebView's place. The refresh
            // button hides that layout again once a connection exists.
            mLinearLayout_showNoNetWork.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化组件
     */
    protected void initWidgets() {

        // Must run before the settings and listeners are applied, since those read these fields.
        webview = (WebView) findViewById(com.belvaza.zbar.R.id.webview);
        go_back = (ImageButton) findViewById(com.belvaza.zbar.R.id.go_back);
        go_forward = (ImageButton) findViewById(R.id.go_forward);
        refresh = (ImageButton) findViewById(R.id.refresh);
        loading = (ProgressBar) findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        open_other = (ImageButton) findViewById(R.id.open_other);
        profile_toolbar = (LinearLayout) findViewById(R.id.profile_toolbar);
        mLinearLayout_showNoNetWork = (LinearLayout) findViewById(R.id.showNoNetWork_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the result code set by a child's dbbackrefresh link, whose intent carries the
        // page to load here. data must be non-null for that code.
        if (resultCode == RequestCode) {
            if (data.getStringExtra("url") != null) {
                lastUrl = data.getStringExtra("url");
                webview.loadUrl(lastUrl);
                ifRefresh = false;
            }
        }
    }

    @Override
    protected void onCreate() {
        // The stack is static, so the first instance creates it and all later ones share it.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(this);
        // Order matters: views are looked up first, then the WebView is configured, then clicks
        // and the title are wired.
        initWidgets();
        initWebViewAndSetting();
        initOnClick();
        initTitle();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first. Only when there is no history does the key fall
        // through to the default handling.
        boolean result = false;
        // 用户按下后退键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            // 用户有历史网页，则后退到上一个网页
            webview.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Empty hooks, called by MyWebViewClient after its own page-start and page-finish work, for
     * subclasses to override.
     */
    protected void onPageFinished1(WebView view, String url) {
    }

    protected void onPageStarted1(WebView view, String url, Bitmap favicon) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume does exactly one of three things, checked in this order: reload the intent's
        // url after a root refresh; reload the current page when flagged by another instance; or
        // otherwise call the page's onDBNewOpenBack function if the page defines one.
        if (ifRefresh) {
            lastUrl = getIntent().getStringExtra("url");
            webview.loadUrl(lastUrl);
            ifRefresh = false;
        } else if (delayRefresh) {
            webview.reload();
            delayRefresh = false;
        } else {
            // evaluateJavascript exists from API 19, so earlier releases run the same script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webview.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            } else {
                webview.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
            }
        }
    }

    protected void openNewView() {
        // Opens the page currently shown in whatever external app handles ACTION_VIEW for its URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webview.getUrl()));
        startActivity(intent);
    }

    public void setAllActivityDelayRefresh() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            // Every other stacked instance is flagged to reload on its next resume; this one is
            // skipped.
            if (activityStack.get(i) != this) {
                (activityStack.get(i)).delayRefresh = true;
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.browser;
    }

    public void setLocation(WebSettings webSettings) {
        // enable navigator.geolocation
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                                                                      .getPath());
    }

    protected void setShareInfo(String title, String content, String picPath, String shareUrl) {
    }

    public void setWebChromClient(WebChromeClient webChromeClient) {
        // A null argument is ignored. The new client only takes effect if it is set before
        // initWebViewAndSetting runs.
        if (webChromeClient != null) {
            mWebChromeClient = webChromeClient;
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        if (webViewClient != null) {
            mWebViewClient = webViewClient;
        }
    }


    class DownloadListenerImpl implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String conteDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in the app; the URL is handed to an external viewer.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    class MyChromeClient extends DefaultWebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location access to every origin that asks. retain is false, so the grant is
            // not stored for later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 percent and reappears for any lower value, so a new load shows
            // it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            WebViewActivity.this.setTitle(title);
        }
    }

    public class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // Swaps the spinner back for the refresh button. Back and forward are enabled only
            // when the WebView history allows them.
            loading.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);

            //设置是否可以后退  
            go_back.setEnabled(webview.canGoBack());
            //设置是否可以前进  
            go_forward.setEnabled(webview.canGoForward());

            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            // Cookies for the finished URL are only logged, and only when any exist.
            String cookie = cookieManager.getCookie(url);  //获取url下的cookie
            if (cookie != null) {
                Logger2.debug("cookie", cookie);
            }


            onPageFinished1(view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //此方法在页面加载时调用  

            loading.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);

            onPageStarted1(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so pages with such errors are not displayed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            // Returning true means the link is handled here and the WebView does not load it.
            // Returning false leaves loading to the WebView.
            boolean result = false;

            Logger2.writeFileAsync("WebView url:" + view.getUrl());
            Logger2.writeFileAsync("WebView load url:" + url);

            try {
                // Phone, SMS and mail links go to the system apps that handle them.
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    result = true;
                } else if (!url.startsWith("http")) {
                    // Any other non-http scheme is launched as an intent carrying only the URI as
                    // data.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                    result = true;
                } else {
                    Uri loadUri = Uri.parse(url);
                    // A link equal to lastUrl is reloaded in place before any keyword check, so it
                    // never triggers the special routes.
                    if (url.equals(lastUrl)) {
                        view.loadUrl(url);
                        result = true;
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {

                        // Exact path routes come first. Keyword routes follow, matched with
                        // contains in a fixed order: dbbackrootrefresh before dbbackroot, and
                        // dbbackroot before dbback. Each longer keyword contains the shorter one,
                        // so it would otherwise be caught by the shorter keyword's branch.
                        if ("/client/dbshare".equals(loadUri.getPath())) {
                            String share = loadUri.getQueryParameter("content");

                            if (creditsListener != null && (share != null)) {
                                // The content parameter is split on the pipe character. "T|C|P|U"
                                // gives four parts and calls setShareInfo. "T|C|P|" yields three,
                                // because split drops trailing empty strings, and is ignored. The
                                // link is consumed either way.
                                String[] shareInfo = share.split("\\|");
                                if (shareInfo.length == 4) {
                                    setShareInfo(shareInfo[0], shareInfo[1], shareInfo[2], shareInfo[3]);
                                }
                            }
                            result = true;
                        } else if ("/client/dblogin".equals(loadUri.getPath())) {
                            if (creditsListener != null) {
                                // The login callback is posted to the view's message queue instead
                                // of running inside this callback.
                                view.post(new Runnable() {

                                    @Override
                                    public void run() {

                                        creditsListener.onLoginClick(view, view.getUrl());
                                    }
                                });
                            }
                            result = true;
                        } else if (url.contains("dbnewopen")) {
                            Intent i = new Intent();
                            i.setClass(WebViewActivity.this, JsMethodWebViewActivity.class);
                            // The child page receives the address under webpath, with the keyword
                            // replaced by none, and is started with request code 100.
                            i.putExtra("webpath", url.replace("dbnewopen", "none"));
                            startActivityForResult(i, RequestCode);
                            result = true;
                        } else if (url.contains("dbbackrefresh")) {
                            String reBackUrl = url.replace("dbbackrefresh", "none");
                            Intent rI = new Intent();
                            rI.putExtra("url", reBackUrl);
                            // Hands the rewritten address back with result code 100, so the
                            // previous instance loads it in onActivityResult, then closes this
                            // one.
                            setResult(RequestCode, rI);
                            finishActivity(WebViewActivity.this);
                            result = true;
                        } else if (url.contains("dbbackrootrefresh")) {
                            url.replace("dbbackrootrefresh", "none");
                            // With only one instance there is nothing above the root, so this one
                            // just closes. Otherwise the root is flagged to reload its url extra,
                            // and every instance above it is finished.
                            if (activityStack.size() == 1) {
                                finishActivity(WebViewActivity.this);
                            } else {
                                activityStack.get(0).ifRefresh = true;
                                finishUpActivity();
                            }
                            result = true;
                        } else if (url.contains("dbbackroot")) {
                            url.replace("dbbackroot", "none");
                            if (activityStack.size() == 1) {
                                finishActivity(WebViewActivity.this);
                            } else {
                                finishUpActivity();
                            }
                            result = true;
                        } else if (url.contains("dbback")) {
                            url.replace("dbback", "none");
                            finishActivity(WebViewActivity.this);
                            result = true;
                        } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                            // Package files go to an external viewer; this branch returns
                            // directly.
                            Intent i = new Intent(Intent.ACTION_VIEW, loadUri);
                            startActivity(i);
                            return true;
                        } else {
                            // An autologin link while other pages are stacked flags all of them to
                            // reload on their next resume.
                            if (url.contains("autologin") && (activityStack.size() > 1)) {
                                setAllActivityDelayRefresh();
                            }
                            // The current page URL is sent as the Referer header when it is known.
                            // A load with no current URL is made without the header.
                            if (!TextUtils.isEmpty(view.getUrl())) {
                                Map<String, String> header = new HashMap<String, String>();
                                header.put("Referer", view.getUrl());
                                view.loadUrl(url, header);
                            } else {
                                view.loadUrl(url);
                            }
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as no app able to handle an intent, marks the link as
                // handled so the WebView does not try to load it.
                e.printStackTrace();
                result = true;
            }
            return result;
        }
    }

    class WebButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case com.belvaza.zbar.R.id.go_back: //返回上一页面  
                    if (webview.canGoBack()) {
                        webview.goBack();   //后退 
                    }
                    break;
                case R.id.go_forward: //跳转到下一页面  
                    if (webview.canGoForward()) {
                        webview.goForward();   //前进 
                    }
                    break;
                case R.id.refresh:
                    // The no-network layout is hidden again only when a connection is available.
                    if (AppUtils.isConnected()) {
                        mLinearLayout_showNoNetWork.setVisibility(View.GONE);
                    }
                    break;

                case R.id.open_other:
                    openNewView();
                    break;

                // The header setting button, wired in initTitle, opens the page externally just
                // like open_other.
                case R.id.activity_head_linea_settig:
                    openNewView();
                    break;
            }
        }
    }

}

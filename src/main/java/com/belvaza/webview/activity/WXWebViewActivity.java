/*
 * Screen that shows one web page with the JS bridge. onCreate reads the address, title, header
 * visibility and navbar style from the intent, wires PageClient, CustomViewHost and the listeners
 * to the WXWebView, creates the navigator and bridge, and only then loads the address. Lifecycle
 * calls, activity results and new intents are passed on to the bridge, and results also go to the
 * navigator. The title bar's colours and alpha are changed by the style methods and by the
 * NavbarHost calls the bridge makes. The package-private view fields are shared with the helper
 * listeners and clients in this package.
 */
package com.belvaza.webview.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.common.lib.webview.WebViewClientExpert;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.web.api.DownPicUtil;
import com.belvaza.webview.business.JsBridgeManager;
import com.belvaza.webview.business.NavbarHost;
import com.belvaza.webview.business.WebViewNavigator;
import com.belvaza.webview.widget.WXWebView;
import com.belvaza.webview.widget.WebViewErrorPage;
import com.drarara.qhus.R;

/**
 * The app's web page screen: shows one H5 page with the JS bridge, a title bar the page may
 * restyle, an error page with retry, and full-screen video.
 */
public class WXWebViewActivity extends Activity implements NavbarHost {

    /**
     * Intent extra keys read in onCreate; newIntent and openUrl fill them.
     */
    public static final String EXTRA_URL = "webpath";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HIDE_TITLE = "isHideTitle";
    public static final String EXTRA_NAVBAR_STATE = "navbarState";

    View contentRoot;
    View headerLayout;
    View statusBarView;
    TitleView titleView;
    WXWebView webView;
    WebViewErrorPage errorPage;
    ProgressBar progressBar;
    FrameLayout customViewContainer;
    /** Title bar style asked by the page: "normal" dark text, "light" white text, "" plain. */
    String navBarStyle = "";
    /**
     * Public, so code outside this class can reach the navigator.
     */
    public WebViewNavigator webBusiness;
    JsBridgeManager jsBridge;
    /**
     * Written only by PageClient: set false at each page start, true on a load error, and read at
     * page finish to choose whether the error page shows.
     */
    boolean loadFailed;
    /**
     * Kept so onBackPressed can check whether a full-screen view is open.
     */
    CustomViewHost chromeClient;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WXWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // The title extra is added only when non-empty. CustomViewHost checks hasExtra, so with no
        // title the page's own title fills the bar.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        return intent;
    }

    /**
     * Opens an http(s) address here; any other address goes to whichever app handles it.
     */
    public static void openUrl(Context context, String title, String url) {
        openUrl(context, title, url, false, "");
    }

    public static void openUrl(Context context, String title, String url, boolean hideTitle, String navbarState) {
        try {
            // "https" also passes this prefix check. For example, "tel:123" falls to the
            // ACTION_VIEW branch. A null or empty address does nothing.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Intent intent = newIntent(context, title, url);
                intent.putExtra(EXTRA_HIDE_TITLE, hideTitle);
                intent.putExtra(EXTRA_NAVBAR_STATE, navbarState);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure here, such as no app handling an ACTION_VIEW address, is only printed;
            // the caller gets no signal.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_wxwebview);
        contentRoot = findViewById(R.id.layout_web_content);
        headerLayout = findViewById(R.id.layout_web_header);
        // Each of the two views gets its own new ColorDrawable, so later alpha changes apply to
        // that view alone.
        headerLayout.setBackground(new ColorDrawable(Color.WHITE));
        statusBarView = findViewById(R.id.view_status_bar);
        statusBarView.setBackground(new ColorDrawable(Color.WHITE));
        titleView = (TitleView) findViewById(R.id.titleView);
        webView = (WXWebView) findViewById(R.id.webViewExpert);
        errorPage = (WebViewErrorPage) findViewById(R.id.webView_error_page);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        customViewContainer = (FrameLayout) findViewById(R.id.layout_custom_view);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no "webpath" extra, a plain "url" extra is used instead.
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleView.setTitle(title == null ? "" : title);
        titleView.getBackView().setOnClickListener(new ToolbarClickListener(this));
        if (getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false)) {
            // Hiding drops the whole header, title bar and status bar strip together.
            headerLayout.setVisibility(View.GONE);
        }
        String state = getIntent().getStringExtra(EXTRA_NAVBAR_STATE);
        // An absent state becomes "", which keeps the opaque white bar. Any non-empty value, not
        // only "light", starts the see-through style.
        navBarStyle = state == null ? "" : state;
        if (!TextUtils.isEmpty(navBarStyle)) {
            // The page lies under a see-through title bar that fills in as the page scrolls.
            applyTransparentLightStyle();
            webView.setOnScrollListener(new ScrollAlphaListener(this));
        }

        errorPage.setRefreshListener(new RetryClickListener(this));
        webView.setOnLongClickListener(new ImageLongClickListener(this, webView));
        webView.setWebViewClient(new PageClient(this));
        chromeClient = new CustomViewHost(this);
        webView.setWebChromeClient(chromeClient);
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewportResizeListener(this));
        // The navigator gets "" rather than null when no address was given.
        webBusiness = new WebViewNavigator(this, webView, url == null ? "" : url);
        jsBridge = new JsBridgeManager(this, webView, this);
        // Loading starts only after both clients are set, so the first load's events already reach
        // PageClient and CustomViewHost. With no address, nothing loads.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.onResume();
        // Runs on every resume, including the first one right after onCreate.
        webBusiness.refreshPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jsBridge.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jsBridge.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The navigator sees each result before the bridge does.
        webBusiness.handleActivityResult(requestCode, resultCode, data);
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes full-screen video, then steps back in page history. Only with no
        // history left does it leave through the navigator.
        if (chromeClient.customView != null) {
            chromeClient.onHideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webBusiness.finishWithResult();
        }
    }

    @Override
    public void finish() {
        // Every path that finishes the activity tells the bridge first.
        jsBridge.onFinish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The bridge is told before the activity's own teardown runs.
        jsBridge.onDestroy();
        super.onDestroy();
    }

    /** Dark text on a white bar. */
    void applyDarkStyle() {
        // Keeps the bar's current alpha; see setBarColors.
        setBarColors(Color.WHITE, Color.BLACK);
    }

    /** White text on the app's coloured bar. */
    void applyLightStyle() {
        setBarColors(Color.rgb(0x2b, 0x8c, 0xf6), Color.WHITE);
    }

    /** White text over the page, the bar see-through. */
    void applyTransparentLightStyle() {
        // Alpha 0 makes the header and status bar backgrounds fully clear while the white text
        // stays opaque.
        headerLayout.getBackground().setAlpha(0);
        statusBarView.getBackground().setAlpha(0);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.getRightTextView().setTextColor(Color.WHITE);
    }

    private void setBarColors(int background, int text) {
        // A new ColorDrawable starts opaque, so the old alpha is read first and reapplied. For
        // example, after applyTransparentLightStyle the alpha is 0, so applyLightStyle swaps in
        // the blue but stays clear until the alpha is raised.
        int alpha = headerLayout.getBackground().getAlpha();
        headerLayout.setBackground(new ColorDrawable(background));
        headerLayout.getBackground().setAlpha(alpha);
        statusBarView.setBackground(new ColorDrawable(background));
        statusBarView.getBackground().setAlpha(alpha);
        titleView.getTitleTextView().setTextColor(text);
        titleView.getRightTextView().setTextColor(text);
    }

    /** Saves a picture of the page once writing to storage is allowed. */
    void saveImage(String url) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadPic(url);
        } else {
            // Without the permission, a request is made with a callback that holds the url, so the
            // download depends on how that callback handles the grant.
            PermissionsUtil.requestPermissions(this, R.string.permission_save_file_tip,
                    new StoragePermissionCallback(this, url),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    void downloadPic(String url) {
        DownPicUtil.downPic(url, new DownPicUtil.DownFinishListener() {
            @Override
            public void getDownPath(String fileName) {
                // On success the saved path goes to StorageDirs.scanMedia and into the toast. A
                // failure shows only a generic message, and msg is not shown.
                StorageDirs.scanMedia(fileName);
                showShareMessage("已保存到：" + fileName);
            }

            @Override
            public void failed(String msg) {
                showShareMessage("保存失败");
            }
        });
    }

    void showShareMessage(String message) {
        // The application context keeps the toast from holding on to this activity.
        ToastUtils.showToastText(getApplicationContext(), message);
    }

    @Override
    public TextView getTitleView() {
        return titleView.getTitleTextView();
    }

    @Override
    public void setMenuText(int color, String theme) {
        // The theme "light" gives white text. Any other theme, null included, gives black. The
        // colour becomes the background at the bar's current alpha.
        navBarStyle = theme == null ? "" : theme;
        if ("light".equals(navBarStyle)) {
            setBarColors(color, Color.WHITE);
        } else {
            setBarColors(color, Color.BLACK);
        }
    }

    @Override
    public void setNavbarVisible(boolean visible) {
        // Only the right-hand part of the title bar is toggled; the title and back view stay.
        titleView.getRightLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView getIconView() {
        return titleView.getRightImageView();
    }

    @Override
    public TextView getSubtitleView() {
        return titleView.getRightTextView();
    }

    @Override
    public ViewGroup getContainer() {
        // The cast assumes the right layout of TitleView is a ViewGroup.
        return (ViewGroup) titleView.getRightLayout();
    }

    /**
     * Page events: the navigator takes its special addresses, a failed load shows the error page.
     */
    static class PageClient extends WebViewClientExpert {
        final WXWebViewActivity activity;

        PageClient(WXWebViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at every start so an earlier failure does not keep the error page over a
            // later good load.
            activity.loadFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Trace: onPageStarted sets false, onReceivedError sets true, and onPageFinished then
            // shows the error page. With no error, the page hides it.
            if (activity.loadFailed) {
                activity.errorPage.setVisibility(View.VISIBLE);
            } else {
                activity.errorPage.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The navigator sees each address first. When it claims one, returning true stops the
            // WebView from loading it.
            if (activity.webBusiness.shouldOverrideUrl(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            activity.loadFailed = true;
        }
    }
}

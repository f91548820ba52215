/*
 * Builds its screen in code: a 50dp title bar over a web view with JavaScript and DOM storage on
 * and a bridge object named duiba_app. onCreate first reads the address and colours from the
 * intent extras, then builds the views, then hands the address to requestRedirectUrl, whose
 * callback opens it. Page titles fill the title text. Each finished page posts a runnable to the
 * view when the static listener is set. On resume the page's own refresh function is invoked, and
 * back steps through the web history before leaving.
 */
package com.belvaza.ui.activity.duiba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Points mall page: a title bar (back, title, share) over a web view. The address to open comes
 * from requestRedirectUrl; the page talks back through the "duiba_app" JavaScript bridge, and
 * the static listener gets the share, login and page-ready events.
 */
public class CreditActivity extends Activity {

    /** What the hosting app does for the mall page. */
    public interface CreditsListener {
        void onShare(WebView webView, String title, String content, String image, String url);

        void onLoginClick(WebView webView, String currentUrl);

        void onUrlReady(WebView webView, String url);

        void onJsMessage(WebView webView, String message);

        void onJsCallback(WebView webView, String action);
    }

    /** Receives the mall address (or the failure) from requestRedirectUrl. */
    public interface CreditCallback {
        void onLoadFailed();

        void openUrl(String redirectUrl);
    }

    /**
     * Static, so one listener serves every instance of this screen; it is only read for a null
     * check before page-ready work is posted.
     */
    public static CreditsListener callback;

    protected LinearLayout contentView;
    protected RelativeLayout titleBar;
    protected TextView titleText;
    protected ImageView backButton;
    protected TextView shareButton;
    protected WebView webView;
    protected int navColor = Color.WHITE;
    protected int titleColor = Color.DKGRAY;
    String url;
    String shareTitle;
    String shareContent;
    String shareImage;
    String shareUrl;

    /**
     * The added 0.5f rounds to the nearest pixel before truncation. Example: 50dp at density 2.75
     * gives 137.5 + 0.5 = 138.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // The defaults in the field initialisers serve as fallbacks when an extra is missing or
        // cannot be parsed.
        navColor = parseColor(getIntent().getStringExtra("navColor"), navColor);
        titleColor = parseColor(getIntent().getStringExtra("titleColor"), titleColor);
        // Must run before the background is set on the next lines, because titleBar is only
        // created inside buildContentView.
        buildContentView();
        setContentView(contentView);
        titleBar.setBackgroundColor(navColor);
        backButton.setOnClickListener(new CloseClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // Any subclass that overrides requestRedirectUrl decides how and when the callback gets an
        // address.
        requestRedirectUrl(new CreditCallbackImpl(this));
    }

    /**
     * Null or empty input returns the fallback without parsing; a string Color.parseColor rejects,
     * such as "#12", throws IllegalArgumentException and also yields the fallback.
     */
    private static int parseColor(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Opens the address this page was started with, if any. */
    protected void requestRedirectUrl(CreditCallback creditCallback) {
        // With no address, neither callback method runs and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            creditCallback.openUrl(url);
        }
    }

    protected void buildContentView() {
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        buildTitleBar();
        // The title bar gets a fixed 50dp height; the web view added next fills the remaining
        // space with its MATCH_PARENT params.
        contentView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(this, 50)));
        buildWebView();
        contentView.addView(webView);
    }

    protected void buildTitleBar() {
        titleBar = new RelativeLayout(this);
        titleText = new TextView(this);
        // titleColor must already be parsed from the intent when this runs, which the order in
        // onCreate ensures.
        titleText.setTextColor(titleColor);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleLP);
        backButton = new ImageView(this);
        titleBar.addView(backButton);
        shareButton = new TextView(this);
        shareButton.setText("分享");
        titleBar.addView(shareButton);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void buildWebView() {
        webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts reach the JsBridge instance through window.duiba_app.
        webView.addJavascriptInterface(new JsBridge(this), "duiba_app");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page's title replaces the title bar text as it arrives.
                titleText.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // Every link loads inside this web view, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(newUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                super.onPageFinished(view, loadedUrl);
                if (callback != null) {
                    // Posting queues the runnable on the view's message queue, so it runs after
                    // this callback returns.
                    view.post(new UrlLoadedRunnable(CreditActivity.this));
                }
            }
        });
    }

    /** Sets what the share button shares; the button shows only once there is something to share. */
    protected void setShareInfo(String title, String content, String image, String link) {
        shareTitle = title;
        shareContent = content;
        shareImage = image;
        shareUrl = link;
        // Visibility and clickability follow the link alone. A title with an empty link still
        // leaves the button invisible and unclickable.
        shareButton.setVisibility(TextUtils.isEmpty(link) ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        shareButton.setClickable(!TextUtils.isEmpty(link));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once a page has loaded, and calls duiba_app_refresh only if the page defines
        // it, so other pages are unaffected.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            webView.evaluateJavascript("if(window.duiba_app_refresh){duiba_app_refresh();}", new JsValueCallback(this));
        }
    }

    /** Back within the mall's pages; from the first page, leaves the mall. */
    final void closePage() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system's default finish never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}

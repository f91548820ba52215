/*
 * Keeps a stack of open web view screens shared by all instances, and routes in-page navigation.
 * shouldOverrideUrl reads markers in http(s) URLs to open a child screen, go back, go back to the
 * root, share, log in or download. refreshPage reloads the page or notifies it. The needsUrlReload
 * and needsRefresh flags let one screen tell another to reload on its next refreshPage.
 */
package com.belvaza.webview.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.belvaza.ui.activity.duiba.CreditActivity;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.Stack;

public class WebViewNavigator {
    private WXWebViewActivity activity;
    private WebView webView;
    private String currentUrl;
    /**
     * Static, so it spans all screens. Each constructor pushes its activity here, and index 0, the
     * first one registered, is treated as the root.
     */
    private static Stack<WXWebViewActivity> pageStack;
    /**
     * Used both as the request code when opening a child and as the result code a child sets for
     * dbbackrefresh. That is the 100 that handleActivityResult checks.
     */
    private int requestCode = 100;
    protected Boolean needsUrlReload = false;
    protected Boolean needsRefresh = false;
    public static CreditActivity.CreditsListener shareListener;

    public WebViewNavigator(WXWebViewActivity activity, WebView webView, String currentUrl) {
        this.activity = activity;
        this.webView = webView;
        this.currentUrl = currentUrl;
        registerActivity();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 5 dp at density
     * 1.5 gives 7.5 + 0.5 = 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void registerActivity() {

        if (pageStack == null) {
            pageStack = new Stack<>();
        }
        pageStack.push(activity);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // Result code 99 with an empty intent; handleActivityResult here acts only on 100.
        activity.setResult(99, intent);
        closeActivity(activity);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A child closed through dbbackrefresh returns 100 with a url extra, and data must be
        // non-null in that case. If the extra is missing, the page stays as it is.
        if (resultCode == 100) {
            if (data.getStringExtra("url") != null) {
                currentUrl = data.getStringExtra("url");
                webView.loadUrl(currentUrl);
                needsUrlReload = false;
            }
        }
    }

    public void closeActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed from the shared stack before it finishes, so the stack size
            // keeps matching the open screens. A null activity is ignored.
            pageStack.remove(activity);
            activity.finish();
        }
    }

    protected void onShare(String shareTitle, String shareContent, String shareUrl, String shareImage) {

    }

    public boolean shouldOverrideUrl(WebView view, String url) {

        boolean rVal = false;
        Uri uri = Uri.parse(url);
        if (currentUrl.equals(url)) {
            // The URL equals the current one: below API 26 it is loaded explicitly and reported as
            // handled; on 26 and later, returning false lets the web view load it.
            if (Build.VERSION.SDK_INT < 26) {
                view.loadUrl(url);
                rVal = true;
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            if ("/client/dbshare".equals(uri.getPath())) {
                String shareInfo = uri.getQueryParameter("content");
                if (shareListener != null && shareInfo != null) {
                    // The content must split into exactly four fields: title|content|url|image.
                    // split drops trailing empty fields, so a|b|c| gives three fields and no share
                    // happens. The URL counts as handled either way.
                    String shareInfos[] = shareInfo.split("\\|");

                    if (shareInfos.length == 4) {
                        onShare(shareInfos[0], shareInfos[1], shareInfos[2], shareInfos[3]);
                    }
                }
                rVal = true;
            } else if ("/client/dblogin".equals(uri.getPath())) {
                if (shareListener != null) {
                    view.post(new LoginRunnable(this, view));
                }
                rVal = true;
            } else if (url.contains("dbnewopen")) {
                String ourl = url.replace("dbnewopen", "none");
                Intent intent = new Intent();
                intent.setClass(activity, WXWebViewActivity.class);
                intent.putExtra("webpath", ourl);
                activity.startActivityForResult(intent, requestCode);
                rVal = true;
            } else if (url.contains("dbbackrefresh")) {
                // The child returns requestCode as its result code together with the rewritten
                // URL, which the parent's handleActivityResult then loads.
                String ourl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", ourl);
                activity.setResult(requestCode, intent);
                closeActivity(activity);
                rVal = true;
            } else if (url.contains("dbbackrootrefresh")) {
                String ourl = url.replace("dbbackrootrefresh", "none");
                if (pageStack.size() == 1) {
                    closeActivity(activity);
                } else {
                    // The bottom of the stack is flagged so its next refreshPage loads its own
                    // intent's url extra. Then every screen above it is finished.
                    WXWebViewActivity pageReload = pageStack.get(0);
                    pageReload.webBusiness.needsUrlReload = true;
                    this.finishToRoot();
                }
                rVal = true;
            } else if (url.contains("dbbackroot")) {
                String ourl = url.replace("dbbackroot", "none");
                if (pageStack.size() == 1) {
                    closeActivity(activity);
                } else {
                    this.finishToRoot();
                }
                rVal = true;
            } else if (url.contains("dbback")) {
                String ourl = url.replace("dbback", "none");
                closeActivity(activity);
                rVal = true;
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                rVal = true;
            } else if (url.contains("autologin") && pageStack.size() > 1) {
                markOthersForRefresh();
            }
        }
        return rVal;
    }

    public void refreshPage() {
        // Checked in order: a flagged URL reload, then a plain reload. Otherwise the page's
        // onDBNewOpenBack is called if it exists, through evaluateJavascript on API 19 and later
        // or a javascript: URL below that.
        if (needsUrlReload) {
            currentUrl = activity.getIntent().getStringExtra("url");
            webView.loadUrl(currentUrl);
            needsUrlReload = false;
        } else if (needsRefresh) {
            webView.reload();
            needsRefresh = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String script = "if(window.onDBNewOpenBack){onDBNewOpenBack()}";
            webView.evaluateJavascript(script, new JsResultCallback(this));
        } else {
            String script = "javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}";
            webView.loadUrl(script);
        }
    }

    public void finishToRoot() {
        // Pops and finishes the top len-1 screens, leaving only the bottom one; with 3 stacked, 2
        // are popped. Popping already removes them from the stack.
        int len = pageStack.size();
        for (int i = 0; i < len - 1; i++) {
            pageStack.pop().finish();
        }
    }

    /**
     * Flags every stacked screen except this one, so their next refreshPage calls reload.
     */
    public void markOthersForRefresh() {
        int size = pageStack.size();
        for (int i = 0; i < size; i++) {
            if (pageStack.get(i) != activity) {
                pageStack.get(i).webBusiness.needsRefresh = true;
            }
        }
    }
}

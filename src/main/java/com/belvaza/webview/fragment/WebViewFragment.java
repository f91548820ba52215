/*
 * Hosts a WXWebView page with a title bar, progress bar and error page, and connects the helper
 * classes of this package to it. initView finds the views, installs PageClient, PageTouchListener,
 * ChromeClient and the long-press listener, creates the JsBridgeManager and then calls loadPage.
 * The package-private fields pageLoaded, loadFailed and hasUserTouched are state that these
 * helpers read and write during each load. Callers set the URL and title with setUrl and
 * setPageTitle, and can call loadPage again later to reload. Lifecycle events and activity results
 * are forwarded to the bridge.
 */
package com.belvaza.webview.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belvaza.basebusiness.business.StatisticsTracker;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.web.api.DownPicUtil;
import com.belvaza.webview.business.JsBridgeManager;
import com.belvaza.webview.widget.WXWebView;
import com.belvaza.webview.widget.WebViewErrorPage;
import com.belvaza.zbar.R;

import java.util.Set;

public class WebViewFragment extends HomeBaseFragment
{

    /**
     * Query parameter names read from the URL of the loaded page. KEY_SHARE_BUTTON turns on the
     * share button, and the other two supply the share title and text.
     */
    public static final String KEY_TITLE = "ncptitle";

    public static final String KEY_CONTENT = "ncpcontent";

    public static final String KEY_SHARE_BUTTON = "ncpsharebutton";

    WXWebView webView;

    ProgressBar progressBar;

    /**
     * Set by PageTouchListener only after the page has loaded, and cleared by loadPage. PageClient
     * opens http links in a new activity only when both this flag and pageLoaded are true.
     */
    boolean hasUserTouched = false;

    /**
     * Set by PageClient.onReceivedError and cleared at each page start.
     */
    boolean loadFailed;

    boolean pageLoaded = false;

    /**
     * The last theme given to applyTheme; WebViewUiBridge reads it to pick the menu icon colour.
     */
    String theme = "";

    JsBridgeManager webViewBusiness;

    WebViewErrorPage errorPage;

    /**
     * A single callback instance that every share channel reports to.
     */
    ShareListener shareListener = new ShareResultCallback(this);

    TitleView titleView;

    @Override
    protected int getLayoutId()
    {
        return com.drarara.qhus.R.layout.webview_fragment_webview;
    }

    private String url;

    private String title;

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Replaces the fragment arguments with a new Bundle that holds title and url under the keys
     * "title" and "URL".
     */
    public void setArgs(String title, String url)
    {
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("title", title);
        this.setArguments(args);
    }

    @Override
    protected void initView()
    {
        // Starts page tracking; onHiddenChanged records the matching page end.
        StatisticsTracker.trackPageStart(getContext(), "");
        titleView = (TitleView) findViewById(com.drarara.qhus.R.id.titleView);
        titleView.getSecondaryLeftView().setVisibility(View.GONE);
        titleView.getBarLayout().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setTextColor(Color.BLACK);
        titleView.setBackground(createBackground(Color.WHITE));

        progressBar = (ProgressBar) findViewById(net.drarara.pay.R.id.progressBar);
        webView = (WXWebView) findViewById(net.drarara.pay.R.id.webViewExpert);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        errorPage = (WebViewErrorPage) findViewById(com.drarara.qhus.R.id.webView_error_page);
        errorPage.setRefreshListener(new ErrorRetryListener(this));

        bindLongClick(webView);

        PageClient client = new PageClient(this);
        webView.setWebViewClient(client);
        webView.setOnTouchListener(new PageTouchListener(this));
        webView.setWebChromeClient(new ChromeClient(this, getActivity()));
        // The bridge must exist before loadPage runs, because PageClient.onPageStarted calls
        // webViewBusiness on every load.
        webViewBusiness = new JsBridgeManager(getActivity(), webView, new WebViewUiBridge(this));
        // StatisticsTracker receives the same PageClient instance that is installed on the
        // WebView.
        StatisticsTracker.bindJsInterface(getContext(), webView, client);
        loadPage();


    }

    public void setPageTitle(String title){
        this.title = title;
    }

    public String getUrl(){
        return url;
    }

    public String getPageTitle(){
        return this.title;
    }

    public void loadPage()
    {
        // Before initView the WebView is null, so this returns without loading; initView calls
        // loadPage itself once the views exist.
        if (webView != null)
        {
            // The title bar receives getPageTitle() and loadUrl receives getUrl(). Resetting
            // hasUserTouched keeps link navigations in this WebView until the user touches the new
            // page.
            String url = getPageTitle();
            String title = getUrl();
            if (titleView != null)
            {
                titleView.setTitle(url);
            }
            hasUserTouched = false;
            webView.loadUrl(title, false);
        }
    }

    /**
     * Returns false before the view exists; goBack below likewise does nothing then.
     */
    public boolean canGoBack()
    {
        return webView != null && webView.canGoBack();
    }

    public void goBack()
    {
        if (webView != null)
        {
            webView.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the bridge first, then to the chrome client held by WXWebView.
        webViewBusiness.onActivityResult(requestCode, resultCode, data);
        webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        // An exception from the bridge's teardown is only logged, so super.onDestroy still runs.
        try
        {
            if (webViewBusiness != null) webViewBusiness.onDestroy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void bindLongClick(final WebView webView)
    {
        webView.setOnLongClickListener(new LongClickImageListener(this, webView));
    }

    void showShareDialog(SocialShareBean shareBean)
    {
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show();
        shareDialog.setShareListener(new ShareChannelListener(this, shareBean));
    }

    private Drawable createBackground(int color)
    {
        ShapeDrawable activationDrawable = new ShapeDrawable();
        activationDrawable.getPaint().setColor(color);
        return activationDrawable;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Records a page end on every visibility change, whether the fragment is hidden or shown.
        StatisticsTracker.trackPageEnd(getContext(), "");
    }

    /**
     * The first argument is used as the title bar's background colour. "normal" turns icons and
     * text black and "light" turns them white; any other theme changes only the background and the
     * stored theme.
     */
    void applyTheme(int iconVisibility, String theme)
    {
        this.theme = theme;
        titleView.setBackground(createBackground(iconVisibility));
        if ("normal".equals(theme))
        {

            titleView.getBackImageView().setImageResource(R.drawable.common_icon_back_black);
            titleView.getRightTextView().setTextColor(Color.BLACK);
            titleView.getTitleTextView().setTextColor(Color.BLACK);
            titleView.getRightImageView().setImageResource(com.drarara.qhus.R.drawable.common_icon_menu_black);

        }
        else if ("light".equals(theme))
        {
            titleView.getBackImageView().setImageResource(R.drawable.common_icon_back_white);
            titleView.getRightTextView().setTextColor(Color.WHITE);
            titleView.getTitleTextView().setTextColor(Color.WHITE);
            titleView.getRightImageView().setImageResource(com.drarara.qhus.R.drawable.common_icon_menu_while);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (webViewBusiness != null) webViewBusiness.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (webViewBusiness != null) webViewBusiness.onResume();
    }

    void checkAndSaveImage(final String picUrl)
    {
        // If the permission is already held, the download starts at once; otherwise
        // StoragePermissionListener starts it after the user grants it.
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            downloadImage(picUrl);
            return;
        }
        PermissionsUtil.requestPermissions(getActivity(), R.string.permission_save_file_tip, new StoragePermissionListener(this, picUrl), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    final void downloadImage(String picUrl)
    {
        DownPicUtil.downPic(picUrl, new DownloadResultListener(this));
    }

    /**
     * Called from PageClient after each page finishes. For example, a URL ending in
     * "?ncpsharebutton=1&ncptitle=Hi" shows the share icon, and a tap then shares with the title
     * "Hi". Without the key, this method leaves the title bar as it is.
     */
    final void handleShareParams(final String url)
    {
        Uri uri = Uri.parse(url);
        final Set<String> paramName = uri.getQueryParameterNames();
        if (paramName.contains(KEY_SHARE_BUTTON))
        {
            titleView.getRightImageView().setImageResource(com.drarara.qhus.R.drawable.common_icon_share_black);
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            // The listener captures this page's uri and parameter names, so the share content
            // comes from the URL at the time the page finished.
            titleView.getRightLayout().setOnClickListener(new ShareButtonClickListener(this, paramName, uri, url));
        }
    }

    final void showToast(String text)
    {
        ToastUtils.showToastText(getActivity(), text);
    }
}

/*
 * Builds the share payload for the title-bar share button from the URL that handleShareParams
 * captured when it bound this listener, then opens the fragment's share dialog.
 */
package com.belvaza.webview.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.social.share.SocialShareBean;

import java.util.Set;

class ShareButtonClickListener implements View.OnClickListener
{
    final WebViewFragment fragment;

    final Set<String> paramName;

    final Uri uri;

    final String url;

    ShareButtonClickListener(WebViewFragment fragment, Set<String> paramName, Uri uri, String url)
    {
        this.fragment = fragment;
        this.paramName = paramName;
        this.uri = uri;
        this.url = url;
    }

    @Override
    public void onClick(View v)
    {
        String title = "";
        String content = "";
        Integer shareIcon = R.drawable.default_b;
        // A missing or empty parameter falls through to the fixed defaults below, since
        // TextUtils.isEmpty is true for both null and "". For example,
        // "?ncpsharebutton=1&ncptitle=" gives the default title.
        if (paramName.contains(WebViewFragment.KEY_TITLE))
        {
            title = uri.getQueryParameter(WebViewFragment.KEY_TITLE);
        }
        if (paramName.contains(WebViewFragment.KEY_CONTENT))
        {
            content = uri.getQueryParameter(WebViewFragment.KEY_CONTENT);
        }
        if (TextUtils.isEmpty(title))
        {
            title = "嗨，我在示例校园发现了一个好东西，你也来看看吧";
        }
        if (TextUtils.isEmpty(content))
        {
            content = "来自示例校园的分享";
        }
        // The shared link is the full page URL, including its ncp parameters, and the icon is
        // always the same drawable.
        SocialShareBean shareBean = new SocialShareBean(title, content, shareIcon, url);
        fragment.showShareDialog(shareBean);
    }
}

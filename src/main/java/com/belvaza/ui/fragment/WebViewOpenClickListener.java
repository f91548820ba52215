/*
 * Click handler that opens WXWebViewActivity from the fragment's activity, passing two empty
 * string arguments.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.webview.activity.WXWebViewActivity;

class WebViewOpenClickListener implements View.OnClickListener {
    final FragmentHomeNew home;

    WebViewOpenClickListener(FragmentHomeNew fhn) {
        home = fhn;
    }

    @Override
    public void onClick(View view) {
        WXWebViewActivity.openUrl(home.getActivity(), "", "");
    }
}

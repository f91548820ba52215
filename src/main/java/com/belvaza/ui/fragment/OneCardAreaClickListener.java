/*
 * When the campus-card area is tapped, a user with a bound card gets the card's H5 page in the web
 * view, and others go to the binding screen. Both paths call logAppOpen with true first and the
 * bound state second.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.webview.activity.WXWebViewActivity;

class OneCardAreaClickListener implements View.OnClickListener {
    private final FragmentHomeNew host;
    OneCardAreaClickListener(FragmentHomeNew host) { this.host = host; }

    @Override
    public void onClick(View v) {
        BehaviorAnalysisUtil.trackEcardArea(host.getActivity(), "一卡通区域");
        if (host.loginUser.getBindCard()) {
            WXWebViewActivity.openUrl(host.getContext(), "", host.loginUser.getEcardH5Url());
            host.logAppOpen(true, true);
        } else {
            host.startActivity(new android.content.Intent(host.getContext(), com.belvaza.ui.activity.ecard.EcardBindActivity.class));
            host.logAppOpen(true, false);
        }
    }
}

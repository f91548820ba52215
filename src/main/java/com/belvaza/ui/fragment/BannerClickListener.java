/*
 * Handles a tap on a home banner by branching on the banner's runtime type. IflyBannerInfo and
 * AdHubBannerInfo banners go to the matching ad helper on the home fragment. Any other banner that
 * carries a URL is logged, tracked and opened in WXWebViewActivity.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.webview.activity.WXWebViewActivity;

class BannerClickListener implements View.OnClickListener {

	final FragmentHomeNew homeFragment;
	final BannerInfo bannerInfo;

	BannerClickListener(FragmentHomeNew homeFragment, BannerInfo bannerInfo) {
		this.homeFragment = homeFragment;
		this.bannerInfo = bannerInfo;
	}

	@Override
	public void onClick(View v) {
		if (bannerInfo instanceof IflyBannerInfo) {
			// 讯飞广告位点击
			homeFragment.xunfeiAdHelper.handleAdEvent(2, ((IflyBannerInfo) bannerInfo).getXunfeiAdMode(), false);
		} else if (bannerInfo instanceof AdHubBannerInfo) {
			// AdHub广告位点击
			homeFragment.adHubHelper.handleAdEvent(2,((AdHubBannerInfo) bannerInfo).getAdHubModel(), false);
		} else {
				try {
					// A banner with a null or empty URL does nothing on tap.
					if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
						homeFragment.saveLog(0, String.valueOf(bannerInfo.getId()), "点击Banner",
								"主页", null);
						BehaviorAnalysisUtil.trackBanner(homeFragment.getActivity(), bannerInfo.getUrl());
						WXWebViewActivity.openUrl(homeFragment.getActivity(), "", bannerInfo.getUrl());
					}
				} catch (Exception e) {
					// Any exception from logging, tracking or opening the page ends here as a
					// toast, so nothing escapes onClick.
					ToastUtils.showToast(homeFragment.getActivity(), "打开失败：地址不合法");
				}
		}
	}
}

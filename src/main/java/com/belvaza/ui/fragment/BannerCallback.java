/*
 * Receives loaded banner lists and, once the home fragment's adapter exists, posts a
 * BannerUiUpdater to the activity's UI thread, which passes the list to showBanners.
 */
package com.belvaza.ui.fragment;

import com.belvaza.qhzx.api.BannerApi;
import com.belvaza.rest.entities.index.BannerInfo;

import java.util.List;

class BannerCallback implements BannerApi.BannerListener {
    final FragmentHomeNew home;

    BannerCallback(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onBannersLoaded(final List<BannerInfo> banners) {
        // With no adapter yet, the list is not shown.
        if(home.homeAdapter != null){
            home.getActivity().runOnUiThread(new BannerUiUpdater(this, banners));
        }

    }
}

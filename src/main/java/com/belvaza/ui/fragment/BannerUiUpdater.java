/*
 * Runnable that hands its captured banner list to the home fragment's showBanners; BannerCallback
 * posts it to the UI thread.
 */
package com.belvaza.ui.fragment;

import java.util.List;

class BannerUiUpdater implements Runnable {

    final BannerCallback callback;
    final List banners;

    BannerUiUpdater(BannerCallback callback,List banners){
        this.callback = callback;
        this.banners = banners;
    }

    @Override
    public void run() {
        callback.home.showBanners(banners);
    }
}

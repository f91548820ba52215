/*
 * Runs the banner image download off the calling thread, reaching the manager through the
 * callback's field and handing it the parsed banner captured at construction.
 */
package com.belvaza.ui.activity.ecard.showbanner;

class ChargeSuccessBannerDownloadThread extends Thread {

    final ChargeSuccessBannerCallback callback;
    final ChargeSucessBannerResult bannerResult;

    ChargeSuccessBannerDownloadThread(ChargeSuccessBannerCallback callback,
                                      ChargeSucessBannerResult bannerResult) {
        super();
        this.callback = callback;
        this.bannerResult = bannerResult;
    }

    @Override
    public void run() {
        callback.manager.downloadBanner(bannerResult);
    }

}

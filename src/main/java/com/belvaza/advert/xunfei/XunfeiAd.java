/*
 * Adapts one parsed ad entry from the Xunfei response to the shared AdResponse interface. Title,
 * image, landing URL and the first impression and click URLs are read from the wrapped info object
 * on each call. The ad id is fixed at construction and the slot id is set afterwards by the
 * request callback. The loaded and exposure flags are plain mutable state, reachable through
 * public fields as well as through accessors.
 */
package com.belvaza.advert.xunfei;

import android.view.View;

import com.belvaza.advert.AdResponse;

public class XunfeiAd implements AdResponse {
    private XunfeiResult.XunfeiInfo info;
    private String adId;
    private String slotId;
    public boolean loaded = false;
    public boolean exposured = false;


    public XunfeiAd(XunfeiResult.XunfeiInfo info, String adId) {
        this.info = info;
        this.adId = adId;
    }

    public XunfeiResult.XunfeiInfo getInfo() {
        return info;
    }

    public void setInfo(XunfeiResult.XunfeiInfo info) {
        this.info = info;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdSourceMark() {
        return info.getAd_source_mark();
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public boolean isExposuredStuta() {
        return exposured;
    }

    @Override
    public void setExposuredStuta(boolean exposuredStuta) {
        this.exposured = exposuredStuta;
    }

    @Override
    public boolean isExistAdResponse() {
        return true;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String getTitle() {
        return info.getTitle();
    }

    @Override
    public String getImageUrl() {
        return info.getImage();
    }

    @Override
    public String getLoadingPageUrl() {
        return info.getLanding_url();
    }

    @Override
    public String getViewShowUrl() {
        // Only the first impression URL is used, so the list must hold at least one entry, since
        // get(0) on an empty list throws.
        return info.getImpr_url().get(0);
    }

    @Override
    public String getViewClickUrl() {
        // Same rule as the impression URL: only element 0 of the click list is reported.
        return info.getClick_url().get(0);
    }

    @Override
    public View getAdView() {
        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String getAdId() {
        return adId;
    }

}

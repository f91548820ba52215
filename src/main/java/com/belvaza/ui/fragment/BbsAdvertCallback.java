/*
 * Passes the result of an advert request on to the list item's handleLoadResult. If an ad exists,
 * it passes a one-element list holding the item's advertView; otherwise it passes null.
 */
package com.belvaza.ui.fragment;

import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdResponse;

import java.util.ArrayList;
import java.util.List;

class BbsAdvertCallback implements AdListener {
    private final FragmentBbsListItem item;
    BbsAdvertCallback(FragmentBbsListItem item) { this.item = item; }

    @Override
    public void onAdRequested() {
    }

    @Override
    public void onAdLoaded(AdResponse adResponse) {
        if (adResponse.isExistAdResponse()) {
            List elements = new ArrayList<>();
            elements.add(item.advertView);
            item.handleLoadResult(elements);
        } else {
            item.handleLoadResult(null);
        }
    }

    /**
     * A failed request is reported the same way as an empty response, so handleLoadResult gets
     * null in both cases.
     */
    @Override
    public void onAdFailed(int code, String message) {
        item.handleLoadResult(null);
    }

    @Override
    public void onAdClosed() {
    }
}

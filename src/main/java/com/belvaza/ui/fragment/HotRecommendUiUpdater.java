/*
 * Runnable for the UI thread that stores the list in the home adapter, rebuilds its hot-recommend
 * section and then tells the adapter to redraw.
 */
package com.belvaza.ui.fragment;

import java.util.List;

class HotRecommendUiUpdater implements Runnable {

    final HotRecommendCallback callback;
    final List list;

    HotRecommendUiUpdater(HotRecommendCallback callback, List banners){
        this.callback = callback;
        this.list = banners;
    }

    @Override
    public void run() {
        callback.home.homeAdapter.setHotRecommendList(list);
        callback.home.homeAdapter.refreshHotRecommend();
        callback.home.homeAdapter.notifyDataSetChanged();
    }
}

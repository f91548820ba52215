/*
 * Receives the hot recommendation list and, only when the home adapter exists, posts a
 * HotRecommendUiUpdater to the activity's UI thread to apply it.
 */
package com.belvaza.ui.fragment;

import com.belvaza.qhzx.api.HotRecommendApi;
import com.belvaza.qhzx.model.QhgxHotRecommend;

import java.util.List;

class HotRecommendCallback implements HotRecommendApi.HotRecommendListener {
    final FragmentHomeNew home;

    HotRecommendCallback(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    @Override
    public void onHotRecommendLoaded(final List<QhgxHotRecommend.HotRecommendBean> banners) {
        if(home.homeAdapter != null){
            home.getActivity().runOnUiThread(new HotRecommendUiUpdater(this, banners));
        }
    }
}

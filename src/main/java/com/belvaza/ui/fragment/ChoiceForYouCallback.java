/*
 * Handles the paged recommendation list for the home fragment. On success the rows are appended to
 * the home adapter, and curPage advances. When curPage is 1 the adapter is cleared first and the
 * result is cached as JSON. On failure finishLoad ends the list's loading state, and the refresh
 * flag set at construction decides what it does.
 */
package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.ChoiceForYouResponse;
import com.belvaza.basebusiness.model.ChoiceForYouResult;
import com.belvaza.db.CacheStore;
import com.belvaza.net.ResponseCallback;

class ChoiceForYouCallback implements ResponseCallback {
    final FragmentHomeNew home;
    final boolean refresh;

    ChoiceForYouCallback(FragmentHomeNew fragmenthomenew, boolean flag) {
        home = fragmenthomenew;
        refresh = flag;
    }

    /**
     * With refresh set, curPage still advances if the adapter already holds rows; without refresh,
     * the list shows its load-failed state.
     */
    private void finishLoad(String s) {
        home.homeListView.onLoadComplete();
        if (refresh) {
            if (home.homeAdapter.getRawCount() > 0) {
                home.curPage = 1 + home.curPage;
                home.homeListView.onLoadComplete();
            }
        } else {
            home.homeListView.showLoadFailed();
        }
    }

    public void onChoiceLoaded(final ChoiceForYouResult result) {
        // Ignores results that arrive after the activity is gone or finishing, and results without
        // rows.
        if (home.getActivity() == null || home.getActivity().isFinishing() || result == null
                || result.getRows() == null) {
            return;
        }
        // Holds back notifications so that clear and addAll produce a single notifyDataSetChanged.
        home.homeAdapter.setNotifyOnChange(false);
        if (home.curPage == 1) {
            // Only the first page is cached, as the JSON of the whole result.
            CacheStore.getInstance().saveHomeChoiceUrl(JSONObject.toJSONString(result));

            home.homeAdapter.clear();
        }
        home.homeAdapter.addAll(result.getRows());
        home.homeAdapter.notifyDataSetChanged();
        home.curPage++;
        home.homeListView.onLoadComplete();

        // A page shorter than the page size means no more pages; both branches show the same
        // no-more footer.
        if (result.getRows().size() < result.getPageSize()) {
            if (home.homeAdapter.getRawCount() == 0) {
                home.homeListView.showNoMore("");
            } else {
                home.homeListView.showNoMore("");
            }
        } else {
            home.homeListView.onLoadComplete();
        }
    }

    @Override
    public ResponseData<ChoiceForYouResult> createResponseData() {
        return new ChoiceForYouResponse();
           }

    @Override
    public void onError(Exception exception) {
        finishLoad(exception.getMessage());
    }

    @Override
    public void onFailure(String s) {
        finishLoad(s);
    }

    @Override
    public void onSuccess(Object obj) {
        onChoiceLoaded((ChoiceForYouResult) obj);
    }
}

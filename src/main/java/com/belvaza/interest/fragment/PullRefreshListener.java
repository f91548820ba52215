/*
 * Drives FragmentInterestList paging from XListView pulls. A refresh restarts at page 1 in mode 0
 * and drops the cached circles, so the next result replaces them. Load-more advances one page in
 * mode 1, but only when no load is in progress.
 */
package com.belvaza.interest.fragment;

import com.beldatix.common.view.XListView;

class PullRefreshListener implements XListView.IXListViewListener {

    private final FragmentInterestList list;

    PullRefreshListener(FragmentInterestList list) {
        this.list = list;
    }

    @Override
    public void onRefresh() {
        list.currentPage = 1;
        list.refreshMode = 0;
        if (list.circles != null && list.circles.size() > 0) {
            list.circles = null;
        }
        list.loadCircles();
    }

    @Override
    public void onLoadMore() {
        if (!list.loading) {
            list.loading = true;
            list.refreshMode = 1;
            list.currentPage++;
            list.loadCircles();
        }
    }
}

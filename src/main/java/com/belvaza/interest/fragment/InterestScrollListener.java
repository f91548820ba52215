/*
 * Prefetches the next page of FragmentInterestList while the user scrolls; the other scroll
 * callbacks do nothing.
 */
package com.belvaza.interest.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.beldatix.common.view.XListView;
import com.belvaza.utils.Logger2;

class InterestScrollListener implements XListView.OnXScrollListener {

    private final FragmentInterestList list;

    InterestScrollListener(FragmentInterestList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (list.circles != null) {

            // 距底部还剩 4 项时预加载下一页
            if (list.circles.size() - list.listView.getLastVisiblePosition() == 4) {
                if (list.hasMore && !list.loading) {
                    list.loading = true;
                    list.refreshMode = 1;
                    list.currentPage++;
                    Logger2.debug("xlistView -- infoResults.size() == " + list.circles.size());
                    Logger2.debug("xlistView -- xflash_list.getLastVisiblePosition() == "
                            + list.listView.getLastVisiblePosition());
                    list.loadCircles();
                }
            }
        }
    }

    @Override
    public void onXScrolling(View view) {

    }
}

/*
 * Applies one page of circles fetched by type to FragmentInterestList. Every outcome clears the
 * loading UI: it hides the progress bar, re-enables pull-to-refresh and calls finishRefreshOrLoad.
 * A success parses the rows JSON string into circle models. It appends them to list.circles, or
 * replaces the list when it is null or empty, and then pushes the whole list to the adapter.
 */
package com.belvaza.interest.fragment;

import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.GetInterestCircleListByTypeResponseData;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

class InterestCircleListCallback implements ResponseCallback {

    private final FragmentInterestList list;

    InterestCircleListCallback(FragmentInterestList list) {
        this.list = list;
    }

    @Override
    public ResponseData<InterestCircleListInfo> createResponseData() {
        return new GetInterestCircleListByTypeResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        list.progressBar.setVisibility(View.GONE);
        list.listView.setPullRefreshEnable(true);
        list.finishRefreshOrLoad();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(list.getContext(), message);
        list.loading = false;
        // The retry footer is shown only when items are already listed and more pages were
        // expected.
        if (null != list.adapter && list.adapter.getCount() > 0 && list.hasMore) {
            list.listView.setFooterText("加载失败，点击重试");
        }
        list.progressBar.setVisibility(View.GONE);
        list.listView.setPullRefreshEnable(true);
        list.finishRefreshOrLoad();
    }

    @Override
    public void onSuccess(Object result) {
        InterestCircleListInfo info = (InterestCircleListInfo) result;
        handleResult(info);
    }

    /**
     * The loading flag is reset before the rows are parsed, so even an empty page lets the next
     * scroll or pull start a request.
     */
    public void handleResult(InterestCircleListInfo info) {
        list.loading = false;
        list.progressBar.setVisibility(View.GONE);
        list.listView.setPullRefreshEnable(true);
        list.finishRefreshOrLoad();
        if (info != null) {
            String resultJson = info.getData().getRows();
            List<InterestCircleListInfo.InterestCircleModle> datas = list.parseCircleList(resultJson);
            if (datas != null && datas.size() > 0) {
                // PullRefreshListener sets circles to null on refresh, so the first page after a
                // refresh replaces the list while later pages append to it.
                if (list.circles != null && list.circles.size() > 0) {
                    list.circles.addAll(datas);
                } else {
                    list.circles = datas;
                }
                // A page shorter than pageSize ends paging. For example, with pageSize 20, a third
                // page of 5 rows after 40 sets hasMore to false, and the footer reports 45
                // circles.
                if (datas.size() < list.pageSize) {
                    list.hasMore = false;
                    list.listView.setPullLoadEnable(false);
                    list.listView.setFooterText("已经探索了" + list.circles.size() + "个兴趣圈");
                    list.listView.getFooterView().setHintTextColor(list.getResources().getColor(R.color.index_tab_text_normal));
                } else {
                    list.hasMore = true;
                    list.listView.setPullRefreshEnable(true);
                }
            }

            if (list.adapter != null) {
                list.adapter.setInterests(list.circles);
                list.adapter.notifyDataSetChanged();
            }
        }
    }

}

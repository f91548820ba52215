/*
 * Fills InterestOthersListActivty's circle list from a paged response. onInfoReceived hides the
 * progress bar, re-enables pull-to-refresh, stops the refresh and parses the rows string with
 * parseCircleList. It appends the parsed circles, or adopts them when the list is empty, and ends
 * paging with a count footer once a short page arrives. The adapter is then given the whole list.
 * Failures and exceptions show a toast and restore the same refresh state.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.interest.model.OthersInterestResponse;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

/**
 * 兴趣圈列表回调
 */

class OthersListDataCallback implements ResponseCallback {
    final InterestOthersListActivty activity;

    OthersListDataCallback(InterestOthersListActivty activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<InterestCircleListInfo> createResponseData() {
        return new OthersInterestResponse();
    }

    public void onInfoReceived(InterestCircleListInfo info) {

        activity.progressBar.setVisibility(View.GONE);
        activity.listView.setPullRefreshEnable(true);
        activity.stopRefresh();

        if (info != null) {

            // Rows arrive as one string, which parseCircleList turns into circle models.
            String message = info.getData().getRows();
            List<InterestCircleListInfo.InterestCircleModle> temps = activity.parseCircleList(message);

            // An empty or unparsed page changes neither the list nor the load-more state.
            if (temps != null && temps.size() > 0) {

                if (activity.circleList != null && activity.circleList.size() > 0) {
                    activity.circleList.addAll(temps);
                } else {
                    // After adoption circleList and temps are the same list object.
                    activity.circleList = temps;
                }

                // A page shorter than pageSize is taken as the last; e.g. pageSize 10 with 4 new
                // circles disables load-more, and the footer shows the total count.
                if (temps.size() < activity.pageSize) {
                    // 加载数据已经完成
                    activity.listView.setPullLoadEnable(false);
                    activity.listView
                            .setFooterText(activity.activity.getResources().getString(R.string.interest_already_explored)
                                    + activity.circleList.size()
                                    + activity.activity.getResources().getString(R.string.interest_a_interest));
                    activity.listView.getFooterView().setTextColor(
                            activity.getResources().getColor(R.color.index_tab_text_normal));
                }
            }

            if (activity.adapter != null) {
                activity.adapter.setCircles(activity.circleList);
                activity.adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onSuccess(Object data) {
        onInfoReceived((InterestCircleListInfo) data);
    }

    @Override
    public void onFailure(String message) {

        ToastUtils.showToastText(activity.activity, message);

        activity.progressBar.setVisibility(View.GONE);
        activity.listView.setPullRefreshEnable(true);
        activity.stopRefresh();

    }

    @Override
    public void onError(Exception exception) {
        onFailure(exception.getMessage());

        activity.progressBar.setVisibility(View.GONE);
        activity.listView.setPullRefreshEnable(true);
        activity.stopRefresh();
    }

}

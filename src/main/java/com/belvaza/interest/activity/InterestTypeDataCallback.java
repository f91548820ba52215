/*
 * Loads interest circle types into InterestSelectTypeActivity's grid page by page. onTypesReceived
 * ends the grid's loading state, shows no-more when fewer than 15 rows arrive and appends the rows
 * to the adapter. It stores the last row's id in lastId and hides the progress view only when rows
 * are present. Failures and exceptions only toast.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestType;
import com.belvaza.interest.model.InterestTypeResposon;
import com.belvaza.interest.model.InterestTypeResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

class InterestTypeDataCallback implements ResponseCallback {
    final InterestSelectTypeActivity activity;

    InterestTypeDataCallback(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<InterestTypeResult> createResponseData() {
        return new InterestTypeResposon();
    }

    public void onSuccess(Object info) {
        onTypesReceived((InterestTypeResult) info);
    }

    public void onFailure(String err) {
        activity.showToast(err);
    }

    public void onError(Exception ex) {
        onFailure(ex.getMessage());
    }

    public void onTypesReceived(InterestTypeResult data) {
        // 通知加载完成
        activity.gridView.onLoadComplete();

        Logger2.debug("---调用获取兴趣圈类型接口成功---");

        if (data != null && data.getRows() != null) {

            // 不足一页时禁用加载更多
            if (data.getRows().size() < 15) {
                Logger2.debug("禁用加载更多");
                activity.gridView.showNoMore("");
            } else {
                Logger2.debug("启用加载更多");
                activity.gridView.onLoadComplete();
            }
            Logger2.debug("");
            activity.adapter.setNotifyOnChange(false);
            // Rows are always appended here; this callback never clears the adapter.
            activity.adapter.addAll(data.getRows());

            if (data.getRows().size() > 0) {
                // e.g. rows ending with id 42 set lastId to 42; an empty page keeps the previous
                // lastId.
                activity.lastId = ((InterestType) data.getRows().get(data.getRows().size() - 1)).getId();
            }

            activity.adapter.notifyDataSetChanged();
            activity.progressView.setVisibility(View.GONE);
        }
    }

}

/*
 * Handles one page of the user's own interest circles for FragmentInterest. A result replaces the
 * page number, clears the adapter on page 1 and appends the rows. It keeps load-more shown while
 * pages are full and hands the rows to preloadInterests. Page 1 then starts the choice request,
 * whose callback loads the hot list, so the three requests run in that order. Errors, failures and
 * a null result post a state message instead: 1 when currentPage is above zero, 0 when not.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.MyInterestResponseData;
import com.belvaza.interest.model.MyInterestResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class MyInterestCallback implements ResponseCallback {

    private final FragmentInterest interest;

    MyInterestCallback(FragmentInterest fragment) {
        this.interest = fragment;
    }

    @Override
    public ResponseData<MyInterestResult> createResponseData() {
        return new MyInterestResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        sendLoadingState();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(interest.getContext(), message);
        sendLoadingState();
    }

    @Override
    public void onSuccess(Object result) {
        MyInterestResult r = (MyInterestResult) result;
        handleResult(r);
    }

    // 1: 我的兴趣圈已加载过数据, 0: 尚无数据
    private void sendLoadingState() {
        if (interest.currentPage > 0) {
            interest.handler.sendEmptyMessage(1);
        } else {
            interest.handler.sendEmptyMessage(0);
        }
    }

    @SuppressWarnings("unchecked")
    public void handleResult(final MyInterestResult r) {
        Logger2.debug("---加载我的兴趣圈成功---");
        if (null != r) {
            // 替换当前页值
            interest.currentPage = r.getCurrPage();
            Logger2.debug("---加载我的兴趣圈成功：Page=%d", interest.currentPage);

            if (interest.currentPage > 1) {
                // 去掉"加载中"View
                interest.adapter.setShowMoreDot(false);
            }
            // When rows are present, load-more stays shown only for a full page: with a pageSize
            // of 10, 10 rows keep it and 9 rows hide it.
            if (null != r.getRows()) {
                Logger2.debug("---加载我的兴趣圈成功：Size=%d", r.getRows().size());
                // 丢弃已有数据
                if (interest.currentPage == 1) {
                    interest.adapter.clearMyInterests();
                }

                // 加入新数据
                interest.adapter.addMyInterests(r.getRows());

                // 判断是否已到底部，如果没有，加上"加载中" View
                interest.adapter.setShowLoadMore(r.getRows().size() >= interest.pageSize);

                // 通知列表刷新
                interest.adapter.notifyDataSetChanged();

                // 记录加入兴趣圈的时间戳并统计
                interest.preloadInterests(r.getRows());
            }

            // The choice request runs on page 1 even when rows is null, and a non-null result
            // sends no state message to the handler.
            if (interest.currentPage == 1) {
                // 加载分类兴趣圈
                interest.loadChoiceInterests();
            }
        } else {
            sendLoadingState();
        }
    }
}

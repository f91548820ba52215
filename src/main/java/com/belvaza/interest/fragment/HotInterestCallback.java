/*
 * Handles one page of hot interest circles for FragmentInterest. Each outcome posts a state
 * message to the fragment's handler: 2 when hotPage is already above zero, 0 when not. A
 * successful result records its page number. On page 1 it replaces the adapter's hot rows, and on
 * later pages it appends only the rows filterInterests returns. It then sets whether the list
 * offers pull-to-load-more.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.HotInterestResponseData;
import com.belvaza.interest.model.HotInterestResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.util.List;

class HotInterestCallback implements ResponseCallback {

    private final FragmentInterest interest;

    HotInterestCallback(FragmentInterest interest) {
        this.interest = interest;
    }

    @Override
    public ResponseData<HotInterestResult> createResponseData() {
        return new HotInterestResponseData();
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
        HotInterestResult r = (HotInterestResult) result;
        handleResult(r);
    }

    // 2: 热门兴趣圈已加载过数据, 0: 尚无数据
    private void sendLoadingState() {
        if (interest.hotPage > 0) {
            interest.handler.sendEmptyMessage(2);
        } else {
            interest.handler.sendEmptyMessage(0);
        }
    }

    @SuppressWarnings("unchecked")
    public void handleResult(final HotInterestResult r) {
        Logger2.debug("---加载热门兴趣圈成功---");
        // The state is sent before hotPage is replaced, so it reflects the page held before this
        // result. On the first load hotPage is still 0, so message 0 is sent.
        sendLoadingState();

        if (null != r) {
            // 替换当前页值
            interest.hotPage = r.getCurrPage();

            if (null != r.getRows()) {
                interest.adapter.setHotMode(false);
                if (interest.hotPage == 1) {
                    interest.adapter.clearHotInterests();
                    // A full first page is trimmed by keepMultipleOfThree, and a short page is
                    // added as is. For example, with a page size of 10, 10 rows are trimmed and 7
                    // rows go in untouched.
                    if (r.getRows().size() >= interest.hotPageSize) {
                        // 加入新数据
                        interest.adapter.addHotInterests(interest.keepMultipleOfThree(r.getRows()));
                    } else {
                        // 加入新数据
                        interest.adapter.addHotInterests(r.getRows());
                    }
                } else {
                    // 找出不同的项
                    final List items = interest.filterInterests(r.getRows());
                    // 加入新数据
                    interest.adapter.addHotInterests(items);
                }

                // A short page on any page number turns load-more off. A full page turns it back
                // on only on page 1, and later pages leave the setting unchanged.
                if (r.getRows().size() < interest.hotPageSize) {
                    // 不够一页，不显示自动加载
                    interest.listView.setPullLoadEnable(false);
                    // 已有数据时，标记为没有更多
                    if (interest.adapter.getHotRowCount() > 0) {
                        interest.adapter.setHotMode(true);
                    }
                } else if (interest.hotPage == 1) {
                    interest.listView.setPullLoadEnable(true);
                }

                // 通知列表刷新
                interest.adapter.notifyDataSetChanged();
                return;
            }
        }
        // Reached only when the result or its rows are null; load-more is turned back on.
        interest.listView.setPullLoadEnable(true);
    }

}

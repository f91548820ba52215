/*
 * Handles responses for a page of forum notices for FragmentMessage. createResponseData supplies
 * the parser object, and onSuccess casts the result and passes it to onNoticeLoaded. The error
 * paths show a toast. Every path ends by stopping the loading indicator.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.notice.BbsNoticeResponse;
import com.belvaza.rest.entities.notice.BbsNoticeResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.ToastUtils;

class BbsNoticeCallback implements ResponseCallback {
    final FragmentMessage fragment;

    BbsNoticeCallback(FragmentMessage fm) {
        fragment = fm;
    }

    public void onNoticeLoaded(BbsNoticeResult result) {
        fragment.stopLoading();
        if (result != null && result.getRows() != null && result.getRows().size() > 0) {
            // A page shorter than the page size is the last one, so load-more is turned off; e.g.
            // 7 rows with page size 10.
            if (result.getRows().size() < result.getPageSize()) {
                fragment.noticeListView.setPullLoadEnable(false);
            } else {
                fragment.noticeListView.setPullLoadEnable(true);
            }
            fragment.disposeDataList(result.getRows());
            // Advances only after rows arrived, so the next load-more asks for the following page.
            fragment.pageIndex++;
        } else {
            // A null result or an empty row list also disables load-more.
            fragment.noticeListView.setPullLoadEnable(false);
        }
        fragment.noticeListView.setRefreshTime(TimeFormatter.formatTime(System
                .currentTimeMillis()));
        fragment.updateEmptyView();
    }

    @Override
    public ResponseData<BbsNoticeResult> createResponseData() {
        return new BbsNoticeResponse();
    }

    @Override
    public void onError(Exception exception) {
        // Errors reuse the failure toast; stopLoading therefore runs twice on this path.
        onFailure(exception.getMessage());
        fragment.stopLoading();
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.showToastText(fragment.getContext(), s);
        fragment.stopLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        onNoticeLoaded((BbsNoticeResult) obj);
    }
}

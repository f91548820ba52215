/*
 * Handles the response of a paged notice request for NoticeMenuActivity: createResponseData
 * supplies the response type, onSuccess casts the result and passes it to handleResult, and
 * onError and onFailure show the message as a toast and end the loading indicator.
 */
package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.notice.BbsNoticeResponse;
import com.belvaza.rest.entities.notice.BbsNoticeResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.ToastUtils;

class BbsNoticeCallback implements ResponseCallback {
    final NoticeMenuActivity activity;

    BbsNoticeCallback(NoticeMenuActivity activity) {
        this.activity = activity;
    }

    public void handleResult(BbsNoticeResult bbsNoticeResult) {
        this.activity.finishLoading();
        // An empty or missing page disables load-more and leaves both the list and the page
        // counter unchanged.
        if ((bbsNoticeResult == null) || (bbsNoticeResult.getRows() == null) || (bbsNoticeResult.getRows().size() <= 0)) {
            this.activity.listView.setPullLoadEnable(false);
        } else {
            // A page shorter than the requested page size is treated as the last one; e.g. 7 rows
            // with page size 10 disables load-more, while 10 rows keeps it on.
            if (bbsNoticeResult.getRows().size() < bbsNoticeResult.getPageSize()) {
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }
            this.activity.applyNoticeList(bbsNoticeResult.getRows());
            // The page counter advances only after rows were applied, so the next load-more asks
            // for the following page.
            this.activity.currentPage = (1 + this.activity.currentPage);
        }
        // The refresh time and the unread clearing run for empty and non-empty results alike.
        this.activity.listView.setRefreshTime(TimeFormatter.formatTime(System.currentTimeMillis()));
        this.activity.clearUnread();
    }

    @Override
    public ResponseData<BbsNoticeResult> createResponseData() {
        return new BbsNoticeResponse();
    }

    public void onError(Exception exception) {
        onFailure(exception.getMessage());
        this.activity.finishLoading();
    }

    public void onFailure(String string) {
        ToastUtils.showToastText(this.activity, string);
        this.activity.finishLoading();
    }

    public void onSuccess(Object object) {
        handleResult((BbsNoticeResult) object);
    }
}

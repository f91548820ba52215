/*
 * Handles the school notice page response. success casts the result to XXXXTZ001Result and passes
 * it to handleResult, and failed only stops the loading indicator. error defers to the base class
 * and then sends an empty message, so that SchoolNoticeHandler stops loading through the
 * activity's handler.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.XXXXTZ001ResponseData;
import com.belvaza.rest.entities.message.XXXXTZ001Result;

class SchoolNoticeCallback extends TextTaskCallback {
    final SchoolNoticeActivity activity;

    SchoolNoticeCallback(SchoolNoticeActivity activity) {
        this.activity = activity;
    }

    protected void failed(String message) {
        this.activity.stopLoading();
    }

    protected void handleResult(XXXXTZ001Result result) {
        this.activity.stopLoading();
        // An empty or missing page turns off load-more and leaves the items untouched.
        if ((result == null) || (result.getRows() == null) || (result.getRows().size() <= 0)) {
            this.activity.listView.setPullLoadEnable(false);
        } else {
            this.activity.handleNoticeResult(result);
            // Only an exactly full page keeps load-more on; e.g. with page size 10, 10 rows enable
            // it and 4 rows disable it.
            if (result.getRows().size() == result.getPageSize().intValue())
                this.activity.listView.setPullLoadEnable(true);
            else {
                this.activity.listView.setPullLoadEnable(false);
            }
        }
        // Caching, the empty-view toggle and marking read run for empty and non-empty responses
        // alike.
        this.activity.cacheNotices();
        // The empty view follows the adapter's total, so an empty load-more page after earlier
        // rows keeps the list visible.
        if (this.activity.adapter.getItems().size() > 0)
            this.activity.emptyView.setVisibility(View.GONE);
        else {
            this.activity.emptyView.setVisibility(View.VISIBLE);
        }
        this.activity.markNoticesRead();
    }

    protected void success(Object object) {
        handleResult((XXXXTZ001Result) object);
    }

    protected ResponseData<XXXXTZ001Result> createResponseData(String body) {
        return new XXXXTZ001ResponseData();
    }

    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.activity.handler.sendEmptyMessage(0);
    }
}

/*
 * Text callback for the strategy request. createResponseData supplies the parser type, and on
 * success the result's data is saved to the activity's preference as the advert strategy. A null
 * result or any failure leaves the stored strategy unchanged.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.model.GetXunFeiCeLveResPonseData;
import com.belvaza.bbs.model.GetXunFeiCeLveResult;

class IndexStrategyCallback extends TextTaskCallback {

    final IndexActivity activity;

    IndexStrategyCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(Object obj) {
        handleStrategyResult((GetXunFeiCeLveResult) obj);
    }

    protected void handleStrategyResult(GetXunFeiCeLveResult result) {
        if (result != null) {
            activity.appPreference.setAdvertStrategy(result.getData());
        }
    }

    @Override
    protected ResponseData<GetXunFeiCeLveResult> createResponseData(String strResult) {
        return new GetXunFeiCeLveResPonseData();
    }

    @Override
    protected void failed(String errmsg) {
    }
}

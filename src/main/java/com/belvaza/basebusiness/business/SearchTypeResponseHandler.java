/*
 * Relays a typed search reply to the caller together with its key. The response object chosen by
 * SearchService is handed back for parsing, and the parsed data is passed on as received.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;

class SearchTypeResponseHandler implements ResponseCallback {

    final ResponseData data;

    final SearchService owner;
    final SearchService.SearchCallback callback;
    final String key;

    SearchTypeResponseHandler(SearchService owner, ResponseData data,
                              SearchService.SearchCallback callback, String key) {
        this.data = data;
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public ResponseData createResponseData() {
        // Returns the same instance given at construction on every call.
        return data;
    }


    @Override
    public void onFailure(String errMsg) {
        if (callback != null) {
            callback.onFailure(errMsg);
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onFailure(e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            // The callback is raw, so the data reaches it without a type check.
            callback.onSuccess(key, data);
        }
    }

}

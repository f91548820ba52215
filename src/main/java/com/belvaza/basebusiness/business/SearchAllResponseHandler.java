/*
 * Relays the combined search reply to SearchService's caller together with the search key. Both
 * server failures and exceptions become onFailure.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.SearchAllResponse;
import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.net.ResponseCallback;

class SearchAllResponseHandler implements ResponseCallback {

    final SearchService owner;
    final String key;
    final SearchService.SearchCallback callback;

    SearchAllResponseHandler(SearchService owner, SearchService.SearchCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public ResponseData<SearchAllResult> createResponseData() {
        SearchAllResponse data = new SearchAllResponse();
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
            // Only the exception's message is passed on, and that message may be null.
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * The key is echoed back so the caller can check which query a result answers.
     */
    public void handleResult(SearchAllResult result) {
        if (callback != null){
            callback.onSuccess(key,result);
        }
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((SearchAllResult) data);
    }

}

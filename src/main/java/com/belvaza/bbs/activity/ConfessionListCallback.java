/*
 * Handles the response to a paged confession list request and writes the results straight into the
 * confession wall activity's fields. A successful first page replaces the list and builds a fresh
 * adapter, page margin and transformer. Later pages append to the same list and refresh the
 * existing adapter. Each non-empty page updates hasMore and lastId and advances currentPage, so
 * the next request asks for the following page. Errors and failures clear the loading flag, show
 * the message as a toast, and fall back to the empty view when the first page failed.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.drarara.qhus.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.adapter.BbsConfessionWallAdapter;
import com.belvaza.bbs.model.BbsConfessionListResponseData;
import com.belvaza.bbs.model.BbsConfessionResult;
import com.belvaza.bbs.transform.AlphaPageTransformer;
import com.belvaza.net.ResponseCallback;

class ConfessionListCallback implements ResponseCallback {
    final BbsConfessionWallActivity activity;
    
    ConfessionListCallback(BbsConfessionWallActivity bbsConfessionWallActivity) {
        activity = bbsConfessionWallActivity;
    }
    
    /**
     * Every outcome clears loading first, so the pager listener can start another request.
     */
    public void handleListResult(BbsConfessionResult bbsConfessionResult) {
        activity.progressBar.setVisibility(View.GONE);
        activity.loading = false;
        
        if (bbsConfessionResult != null) {
            if (bbsConfessionResult.getRows().size() > 0) {
                // Page 1 keeps the returned list object itself, and later pages append into that
                // same list, so the activity and the adapter share one list.
                if (activity.currentPage == 1) {
                    activity.confessions = bbsConfessionResult.getRows();
                    activity.lastId = activity.confessions.get(activity.confessions.size() - 1).getId();
                    activity.adapter = new BbsConfessionWallAdapter(activity, activity.confessions);
                    activity.viewPager.setPageMargin(activity.getResources().getDimensionPixelSize(R.dimen.maign_5dp));
                    activity.viewPager.setAdapter(activity.adapter);
                    activity.viewPager.setPageTransformer(true, new AlphaPageTransformer());
                } else {
                    activity.confessions.addAll(bbsConfessionResult.getRows());
                    
                    activity.adapter.setConfessions(activity.confessions);
                    activity.adapter.notifyDataSetChanged();
                }
                // A short page means there is nothing more to fetch. With pageSize 10, a page of 7
                // rows sets hasMore to false, which stops further requests from the pager
                // listener.
                if (bbsConfessionResult.getRows().size() < activity.pageSize) {
                    activity.hasMore = false;
                } else {
                    activity.hasMore = true;
                }
                // lastId comes from the last row of this page in both branches, and currentPage
                // only advances when rows arrived.
                activity.lastId = bbsConfessionResult.getRows().get(bbsConfessionResult.getRows().size() - 1).getId();
                activity.currentPage++;
            } else if (activity.confessions == null && activity.currentPage == 1) {
                activity.showEmpty();
            }
        } else if (activity.confessions == null && activity.currentPage == 1) {
            activity.showEmpty();
        }
        
    }
    
    @Override
    public ResponseData<BbsConfessionResult> createResponseData() {
        // Gives the network layer the parser for this request's body.
        return new BbsConfessionListResponseData();
    }
    
    @Override
    public void onError(Exception exception) {
        activity.loading = false;
        onFailure(exception.getMessage());
        
        if (activity.currentPage == 1) {
            activity.showEmpty();
        }
    }
    
    @Override
    public void onFailure(String message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.loading = false;
        activity.showToastMessage(message);
        if (activity.currentPage == 1) {
            activity.showEmpty();
        }
    }
    
    @Override
    public void onSuccess(Object object) {
        handleListResult((BbsConfessionResult) object);
    }
}

/*
 * Handles the reply to a bbs index list request. On success it stores the result on the fragment.
 * On a refresh of the ALL board it first puts the saved follow post at the head of the rows. It
 * then calls loadAdvertByStrategy with avgNum, upNum and dwNum. On failure or error it clears
 * loadingMore, shows the message, stops refreshing and undoes the page step of a load-more
 * request.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

class BbsIndexListCallback implements ResponseCallback {
    private final FragmentBbsListItem fragment;
    BbsIndexListCallback(FragmentBbsListItem fragment) { this.fragment = fragment; }

    @Override
    public ResponseData<BbsIndexListResult> createResponseData() { return new BbsIndexListResponse(); }

    @Override
    public void onSuccess(Object obj) {
        handleIndexListResult((BbsIndexListResult) obj);
    }

    @Override
    public void onFailure(String message) {
        fragment.loadingMore = false;
        ToastUtils.showToastText(fragment.getContext(), message);

        // The retry footer only appears when the list already has entries and more pages are
        // expected, so an empty list gets no footer.
        if(fragment.adapter.getCount() > 0 && fragment.hasMore) {
            fragment.listView.setFooterText("加载失败，上拉重试");
        }
        fragment.stopRefreshing();
        // Mode 2 is load-more, which incremented currentPage before the request was sent. Stepping
        // it back makes the next attempt ask for the same page.
        if (fragment.loadMode == 2) {
            --fragment.currentPage;
        }
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
        fragment.stopRefreshing();
        if (fragment.loadMode == 2) {
            --fragment.currentPage;
        }
    }

    public void handleIndexListResult(BbsIndexListResult result) {
        fragment.loadingMore = false;
        // A null result keeps the previous currentResult and loads no adverts, but loadingMore is
        // still cleared.
        if (null != result) {
            fragment.currentResult = result;
            if (fragment.loadMode == 1
                    && fragment.followPost != null && fragment.bbsType.equals(FragmentBbsListItem.Bbs_Type.ALL.getTypeValue())) {
                List<BbsInfoResult> list = fragment.currentResult.getRows();
                list.add(0, fragment.followPost);
                fragment.currentResult.setRows(list);
            }

            fragment.loadAdvertByStrategy(fragment.avgNum, fragment.upNum, fragment.dwNum);
        }
    }
}

/*
 * Fetches the follow post ahead of a refresh of the ALL board, and whatever the outcome, requests
 * the bbs list afterwards. A non-null result is saved to preferences, flagged as a follow post and
 * kept on the fragment. The index list callback then puts it first in the rows.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.follow.model.GetFollowPostListResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class FollowPostListCallback implements ResponseCallback {
    private final FragmentBbsListItem fragment;
    FollowPostListCallback(FragmentBbsListItem fragment) { this.fragment = fragment; }

    @Override
    public ResponseData<BbsInfoResult> createResponseData() { return new GetFollowPostListResponseData(); }

    @Override
    public void onSuccess(Object obj) {
        handleFollowPostResult((BbsInfoResult) obj);
    }

    @Override
    public void onFailure(String message) {
        fragment.requestBbsList();
    }

    @Override
    public void onError(Exception ex) {
        onFailure(ex.getMessage());
        fragment.requestBbsList();
    }

    public void handleFollowPostResult(BbsInfoResult result) {
        // The refresh listener cleared followPost before this request, so a null result leaves the
        // list without a follow post.
        if (result == null) {
            fragment.requestBbsList();
        } else {
            fragment.preference.setBbsFollowInfo(result);
            fragment.followPost = result;
            fragment.followPost.setIsFollowPost(true);
            fragment.requestBbsList();
        }
    }
}

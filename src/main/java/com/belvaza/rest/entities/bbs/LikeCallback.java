/*
 * Finishes a like toggle started by BbsLikeAction: on success it applies the change to the post's
 * local like list, clears the owner's isRequesting, broadcasts the post, refreshes the UI and
 * shows a credit toast when a score comes back; errors and failures show a toast and clear the
 * flag.
 */
package com.belvaza.rest.entities.bbs;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

class LikeCallback implements ResponseCallback {

    final BbsLikeAction owner;
    final BbsInfoResult result;
    final int action;

    LikeCallback(BbsLikeAction owner, BbsInfoResult result,int action){

        this.owner=owner;
        this.result=result;
        this.action=action;

    }

    @Override
    public ResponseData<LikeBbsResult> createResponseData() {
        return new LikeBbsResponse();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        owner.isRequesting = false;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToastText(owner.context, msg);
        owner.isRequesting = false;
    }

    @Override
    public void onSuccess(Object result) {
        LikeBbsResult responseDataBean = (LikeBbsResult) result;
        handleLikeResponse(responseDataBean);
    }

    public void handleLikeResponse(LikeBbsResult responseDataBean) {

        final List<LikeListItem> likeUsers = result.getLikeList().getRows();
        // Any action other than 1 counts as an unlike; e.g. a count of 5 becomes 4 and the first
        // row with the current user's id is removed.
        if(action != 1){
            result.getLikeList().setTotalCount(result.getLikeList().getTotalCount() - 1);
            for(LikeListItem eachUser:likeUsers){
                if(eachUser.getUserId() == owner.getLoginUser().getId()){
                    likeUsers.remove(eachUser);
                    // Stops the loop right after removing, since a for-each continuing over the
                    // modified list would throw ConcurrentModificationException.
                    break;
                }
            }
            result.getLikeList().setIsLike(false);
        }else{
            result.getLikeList().setTotalCount(result.getLikeList().getTotalCount() + 1);
            LikeListItem likeUserEntity = owner.createCurrentUserLikeItem();
            // Index 0 puts the current user first in the liker row.
            result.getLikeList().getRows().add(0, likeUserEntity);
            result.getLikeList().setIsLike(true);
        }

        owner.isRequesting = false;
        owner.broadcastLikeUpdate(result);
        owner.refreshUi();

        String score = responseDataBean.getScore();
        if (!TextUtils.isEmpty(score)) {
            CreditToast.create(owner.context, score).show();
        }
    }
}

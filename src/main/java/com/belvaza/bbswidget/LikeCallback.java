/*
 * Handles the server reply to a like or unlike request from a home like button. On success it
 * edits the post's cached like list in place, clears the button's requesting flag, rebinds the
 * button so it redraws, and then notifies the button's listener. Errors and failures both show the
 * message as a toast and clear the flag as well.
 */
package com.belvaza.bbswidget;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.LikeBbsResponse;
import com.belvaza.rest.entities.bbs.LikeBbsResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

class LikeCallback implements ResponseCallback {
    final HomeLikeButton likeButton;
    final int likeAction;//1点赞操作,-1取消赞操作

    LikeCallback(HomeLikeButton likeButton, int likeAction) {
        this.likeButton = likeButton;
        this.likeAction = likeAction;
    }

    public void onLikeResult(LikeBbsResult result) {
        List<LikeListItem> rows = likeButton.bbsInfo.getLikeList().getRows();
        // Any action other than 1 is treated as an unlike here: for example, a total of 5 becomes
        // 4 and the login user's row is dropped. Only 1 and -1 reach the listener below.
        if (likeAction != 1) {
            likeButton.bbsInfo.getLikeList().setTotalCount(likeButton.bbsInfo.getLikeList().getTotalCount() - 1);
            for (LikeListItem llli : rows) {
                if (llli.getUserId() == likeButton.getLoginUser().getId()) {
                    rows.remove(llli);
                    // Stopping right after the removal keeps the for-each loop from advancing its
                    // iterator over the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }

            likeButton.bbsInfo.getLikeList().setIsLike(false);
        } else {
            likeButton.bbsInfo.getLikeList().setTotalCount(likeButton.bbsInfo.getLikeList().getTotalCount() + 1);
            LikeListItem likeListItem = likeButton.buildLikeListItem();
            // The new row goes in at index 0, so the liker is listed first.
            likeButton.bbsInfo.getLikeList().getRows().add(0, likeListItem);
            likeButton.bbsInfo.getLikeList().setIsLike(true);
        }

        likeButton.requesting = false;

        likeButton.bindBbsInfo(likeButton.bbsInfo);

        if (likeButton.likeListener != null) {
            if (likeAction == 1) {
                likeButton.likeListener.onLike();
                String score = result.getScore();
                if (!TextUtils.isEmpty(score)) {
                    CreditToast.create(likeButton.getContext(), score).show();
                }
            } else if (likeAction == -1) {
                likeButton.likeListener.onUnlike();
            }
        }
    }

    @Override
    public ResponseData<LikeBbsResult> createResponseData() {
        return new LikeBbsResponse();
    }

    @Override
    public void onError(Exception exception) {
        onFailure(exception.getMessage());
        likeButton.requesting = false;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showToastText(likeButton.context, msg);
        likeButton.requesting = false;
    }

    @Override
    public void onSuccess(Object pojo) {
        onLikeResult((LikeBbsResult) pojo);
    }
}

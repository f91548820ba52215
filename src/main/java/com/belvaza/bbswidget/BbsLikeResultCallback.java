/*
 * Response callback for a like or unlike request made from a like button. On success it updates
 * the button's cached like list in place (total count, rows and the viewer's like flag), then
 * rebinds the button and notifies its listener. On error or failure it shows a toast instead. Each
 * handler clears the button's requesting flag, so a later request can be sent.
 */
package com.belvaza.bbswidget;

import android.app.Activity;
import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.LikeBbsResponse;
import com.belvaza.rest.entities.bbs.LikeBbsResult;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.widget.CreditToast;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

class BbsLikeResultCallback implements ResponseCallback {

    final BbsLikeButton likeButton;

    /**
     * 1 means a like was sent. Any other value is treated as an unlike when the list is updated,
     * but only -1 triggers the unliked notification.
     */
    final int actionType;

    BbsLikeResultCallback(BbsLikeButton likeButton, int actionType) {
        this.likeButton = likeButton;
        this.actionType = actionType;
    }

    public void handleLikeResult(LikeBbsResult likeResult) {
    	
    	 List<LikeListItem> likeList = likeButton.info.getLikeList().getRows();
    	 if (actionType != 1) {
    		 // The count drops by one even if no matching row is found below; for example, 5
    		 // becomes 4.
    		 likeButton.info.getLikeList().setTotalCount(likeButton.info.getLikeList().getTotalCount() - 1);
             for (LikeListItem likeUser : likeList) {
                 // Only the first row whose user id matches the logged-in user is removed, and the
                 // break ends the for-each loop right after the removal, so its iterator is never
                 // advanced over the changed list.
                 if (likeUser.getUserId() == likeButton.getLoginUser().getId().longValue()) {
                     likeList.remove(likeUser);
                     break;
                 }
             }
             likeButton.info.getLikeList().setIsLike(false);
         } else {
        	 likeButton.info.getLikeList().setTotalCount(likeButton.info.getLikeList().getTotalCount() + 1);
             // The row built from the button goes in at index 0, so the viewer appears first among
             // the likers.
             LikeListItem likeItem = likeButton.buildLikeItem();
             likeButton.info.getLikeList().getRows().add(0, likeItem);
             likeButton.info.getLikeList().setIsLike(true);
        }
        likeButton.requesting = false;
        likeButton.bind(likeButton.info);
        if (likeButton.listener != null) {
            if (actionType == 1) {
            	// If the context is an Activity that is finishing, the listener is skipped; any
            	// other context always gets the callback.
            	if (likeButton.getContext() instanceof Activity) {
                    if (!((Activity) likeButton.getContext()).isFinishing()) {
                        likeButton.listener.onLiked();
                    }
                } else {
                	likeButton.listener.onLiked();
                }
                // A non-empty score from the server is shown as a credit toast, but only after a
                // like and only when a listener is set.
                String score = likeResult.getScore();
                if (!TextUtils.isEmpty(score)) {
                    CreditToast.create(likeButton.getContext(), score).show();
                }
            } else if (actionType == -1) {
                if (likeButton.getContext() instanceof Activity) {
                    if (!((Activity) likeButton.getContext()).isFinishing()) {
                    	likeButton.listener.onUnliked();
                    }
                } else {
                	likeButton.listener.onUnliked();
                }
            }
        }
    }

    @Override
    public ResponseData<LikeBbsResult> createResponseData() {
        return new LikeBbsResponse();
    }

    @Override
    public void onError(Exception ex) {
        // Delegates to onFailure with the exception's message, which may be null, so errors share
        // the toast and the flag reset.
        onFailure(ex.getMessage());
        likeButton.requesting = false;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(likeButton.context, message);
        likeButton.requesting = false;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the result is the LikeBbsResult type that createResponseData declares.
        handleLikeResult((LikeBbsResult) result);
    }
}

/*
 * Handles the server response to publishing a post. Errors clear the progress and show a toast. On
 * success it notifies listeners and switches the current item, then either finishes at once or
 * first shows the earned score.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.ui.widget.CreditToast;

class PublishCallback
        implements ResponseCallback {

    final BbsPostNoteActivity activity;

    PublishCallback(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseData<PublishBbsResult> createResponseData() {
        return new PublishBbsResponseData();
    }

    @Override
    public void onError(Exception error) {
        // Progress is hidden here and again in onFailure; the second call comes through the shared
        // path.
        this.activity.hideProgress();
        onFailure(error.getMessage());
    }

    @Override
    public void onFailure(String errorMessage) {
        this.activity.hideProgress();
        this.activity.showToastMessage(errorMessage);
    }

    public void onPublishSuccess(PublishBbsResult result) {
        this.activity.broadcastPublishUpdate();
        // The item index passed is 2 when isScopeAll is set and 3 otherwise.
        this.activity.sendChangeCurrentItem(this.activity.isScopeAll ? 2 : 3);
        String score = result.getScore();
        // publishSuccess is set before any finish call below.
        this.activity.publishSuccess = true;
        this.activity.hideProgress();
        // With no score, a short toast is shown and the activity finishes at once. With a score,
        // CreditToast shows it and ScoreDialogCallback finishes the activity when the toast is
        // dismissed.
        if (TextUtils.isEmpty(score)) {
            this.activity.showToastMessageForShort("发布成功");
            this.activity.finish();
            return;
        }
        CreditToast.create(this.activity, score)
                .setCallback(new ScoreDialogCallback(this))
                .show();
    }

    @Override
    public void onSuccess(Object data) {
        onPublishSuccess((PublishBbsResult) data);
    }
}

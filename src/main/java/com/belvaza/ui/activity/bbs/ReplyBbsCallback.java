/*
 * Handles the result of sending a reply. It hides the picture popup, adds the new reply through
 * the activity, clears the input, and shows any credit earned.
 */
package com.belvaza.ui.activity.bbs;

import android.text.TextUtils;
import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.widget.CreditToast;

class ReplyBbsCallback implements ResponseCallback {

    final int replyType;
    final BbsNoteDetailActivity activity;

    ReplyBbsCallback(BbsNoteDetailActivity activity, int replyType) {
        this.activity = activity;
        this.replyType = replyType;
    }

    @Override
    public ResponseData<ReplyBbsResult> createResponseData() {
        return new ReplyBbsResponseData();
    }

    @Override
    public void onSuccess(Object object) {
        onReplySuccess((ReplyBbsResult) object);
    }

    public void onReplySuccess(ReplyBbsResult result) {
        activity.popWindowContainer.setVisibility(View.GONE);
        // Only reply type 1 clears the picked-image list; other types leave it unchanged.
        if (replyType == 1 && activity.selectedImages.size() > 0)
            activity.selectedImages.clear();
        // The reply is added before the adapter refresh, so the redraw includes it.
        activity.onReplySent(result);
        activity.adapter.notifyDataSetChanged();
        // Resetting the input state and clearing the text come after the list update, so the
        // target stored in the input's tag is cleared as well.
        activity.resetReplyInput();
        activity.inputEdit.setText("");
        String score = result.getScore();
        // The credit toast appears only when the response carries a non-empty score.
        if (!TextUtils.isEmpty(score))
            CreditToast.create(activity, score).show();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        activity.showToastMessage(msg);
    }
}

/*
 * Handles the join reply for JoinInterestDialog. Any parsed result first closes the review dialog;
 * a successful one then reports addState to the listener, and only addState 1 also shows the
 * success dialog and broadcasts ACTION_JOIN with the circle id. Failures and exceptions only show
 * a toast.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.JoinInterestResponseData;
import com.belvaza.interest.model.JoinInterestResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;

class JoinCallback implements ResponseCallback {
    final JoinInterestDialog owner;
    final long circleId;

    JoinCallback(JoinInterestDialog owner, long circleId) {
        this.owner = owner;
        this.circleId = circleId;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(owner.context, message);
    }

    @Override
    public void onError(Exception e) {
        this.onFailure(e.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((JoinInterestResult) result);
    }

    protected void handleResult(com.belvaza.interest.model.JoinInterestResult result) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }

        if (result.isResult_()) {
            // Any other addState still reaches the listener below but without the success dialog
            // or broadcast.
            if (result.getAddState() == 1) {
                owner.showJoinSuccessDialog();

                // 更新兴趣圈状态
                Intent intent = new Intent(InterestActionConstants.ACTION_JOIN);
                intent.putExtra(InterestActionConstants.ARG_INTEREST_ID, circleId);
                owner.context.sendBroadcast(intent);
            }
            if (owner.joinListener != null) {
                owner.joinListener.onJoinResult(result.getAddState());
            }
        } else {
            // Only this one failure code leads on; it reopens the flow with review true, which
            // shows the apply dialog for a note. Other failure codes end here with nothing more
            // than the dismissed dialog.
            if (result.getCode_() == 800117065) {
                owner.joinOrApply(circleId, true);
            }
        }
    }

    @Override
    public ResponseData<JoinInterestResult> createResponseData() {
        return new JoinInterestResponseData();
    }
}

/*
 * Fetches the pending apply count for InterestManageActivity and shows it on that screen's red
 * badge. createResponseData supplies the parser, and onSuccess casts the parsed result and passes
 * it to showApplyNumber. Errors go through onError to onFailure's toast.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.InterestApplyNumberResponseData;
import com.belvaza.interest.model.InterestApplyNumberResult;
import com.belvaza.net.ResponseCallback;

/**
 * 获取申请数量回调
 */
class ManageApplyNumberCallback implements ResponseCallback {
    final InterestManageActivity activity;

    ManageApplyNumberCallback(InterestManageActivity activity) {
        this.activity = activity;
    }

    public void showApplyNumber(InterestApplyNumberResult result) {
        // A null result, or a count of zero or below, hides the badge.
        if (result == null || result.getData() <= 0) {
            activity.redPointText.setVisibility(View.GONE);
        } else {
            activity.redPointText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 120 shows "99+", while 3 shows "3".
            if (result.getData() > 99) {
                activity.redPointText.setText("99+");
            } else {
                activity.redPointText.setText(String.valueOf(result.getData()));
            }
        }
    }

    @Override
    public ResponseData<InterestApplyNumberResult> createResponseData() {
        return new InterestApplyNumberResponseData();
    }

    @Override
    public void onSuccess(Object r) {
        showApplyNumber((InterestApplyNumberResult) r);
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.showToastMessage(errorMsg);
    }

    @Override
    public void onError(Exception ex) {
        // An exception reuses the failure path, so its message is shown as a toast.
        onFailure(ex.getMessage());
    }
}

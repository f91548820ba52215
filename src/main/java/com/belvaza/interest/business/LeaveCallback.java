/*
 * Handles the reply to leaving a circle. Failures and exceptions show a toast; a parsed result
 * reaches onLeft only when its code is 0, while the ACTION_LEAVE broadcast with the circle id goes
 * out for every parsed result.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

class LeaveCallback implements ResponseCallback {
    
    final LeaveInterestApi owner;
    /**
     * May be null; it is checked before onLeft.
     */
    final LeaveInterestApi.LeaveListener callback;
    final long circleId;

    public LeaveCallback(LeaveInterestApi owner, final LeaveInterestApi.LeaveListener callback2, long circleId) {
        this.owner = owner;
        this.callback = callback2;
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
        handleResult((DefaultResResult) result);
    }

    protected void handleResult(DefaultResResult result) {
        Logger2.debug("---调用退出兴趣圈接口返回结果： " + result.getCode_());
        // Code 0 is the only code treated as success for the listener.
        if (result != null && result.getCode_() == 0) {
            if (callback != null) {
                callback.onLeft(result);
            }
        }
        
        // Sent after the code check rather than inside it, so any parsed result, whatever its
        // code, triggers ACTION_LEAVE.
        Intent intent = new Intent(InterestActionConstants.ACTION_LEAVE);
        intent.putExtra(InterestActionConstants.ARG_INTEREST_ID, circleId);
        owner.context.sendBroadcast(intent);
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }
}

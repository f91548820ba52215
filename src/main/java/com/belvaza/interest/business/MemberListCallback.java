/*
 * Routes the member-list reply to the MemberListListener instead of toasting: failures go to
 * onMembersFailed, exceptions to onMembersError, and a result to onMembers, each only when the
 * listener is set.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.Logger2;

class MemberListCallback implements ResponseCallback {

    final InterestMemberApi owner;
    final InterestMemberApi.MemberListListener callback;

    public MemberListCallback(InterestMemberApi owner, final InterestMemberApi.MemberListListener callback2) {
        this.owner = owner;
        this.callback = callback2;
    }

    @Override
    public void onFailure(String message) {
        // A null message is dropped, so the listener hears nothing for that failure.
        if (null != message) {
            if (callback != null) {
                callback.onMembersFailed(message);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onMembersError(e);
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((DefaultPayResResult) result);
    }

    protected void handleResult(DefaultPayResResult result) {
        // A null result or null data is dropped with no listener call, so callers get no signal
        // for an empty reply.
        if (null != result && null != result.getData()) {
            if (callback != null) {
                callback.onMembers(result);
            }
            Logger2.debug("获取圈成员列表：" + result.getData());
        }
    }

    @Override
    public ResponseData<DefaultPayResResult> createResponseData() {
        return new DefaultPayResponseData();
    }
}

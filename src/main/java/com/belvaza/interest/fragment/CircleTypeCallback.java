/*
 * Receives the circle-type data requested by FragmentInterest.loadCircleTypes and stores it in the
 * fragment's circleType field. InterestListOpenListener later hands that field to the list screen.
 * Failures and exceptions show their message as a toast.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.GetInterestCircleTypeResponseData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;

class CircleTypeCallback implements ResponseCallback {
    final FragmentInterest owner;

    CircleTypeCallback(final FragmentInterest fragment) {
        this.owner = fragment;
    }

    public void handleCircleTypes(InterestCircleTypeModle data) {
        // A null reply keeps whatever value circleType already had.
        if (data != null) {
            owner.circleType = data;
        }
    }

    @Override
    public ResponseData<InterestCircleTypeModle> createResponseData() {
        return new GetInterestCircleTypeResponseData();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message) {
        // The toast uses the fragment's context.
        ToastUtils.showToastText(owner.getContext(), message);
    }

    @Override
    public void onSuccess(Object result) {
        handleCircleTypes((InterestCircleTypeModle) result);
    }
}

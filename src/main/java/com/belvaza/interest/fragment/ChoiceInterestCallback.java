/*
 * Handles the reply to the choice interest request for a FragmentInterest. On success it puts the
 * returned choice list into the fragment's adapter and redraws. Every outcome then calls
 * loadHotInterests, so the hot list loads next. Errors and failures show the message as a toast
 * before that.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.ChoiceInterestResponse;
import com.belvaza.interest.model.ChoiceInterestResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;

class ChoiceInterestCallback implements ResponseCallback {

    private final FragmentInterest interest;

    ChoiceInterestCallback(FragmentInterest interest) {
        this.interest = interest;
    }

    @Override
    public ResponseData<ChoiceInterestResult> createResponseData() {
        return new ChoiceInterestResponse();
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
        finishLoading();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(interest.getContext(), message);
        finishLoading();
    }

    @Override
    public void onSuccess(Object result) {
        ChoiceInterestResult r = (ChoiceInterestResult) result;
        handleResult(r);
    }

    private void finishLoading() {
        interest.loadHotInterests();
    }

    public void handleResult(final ChoiceInterestResult r) {
        // A null result skips the adapter update but still moves on to the hot list, so the chain
        // never stops here.
        if (null != r) {
            // 加入新数据
            interest.adapter.setChoiceItems(r.getCircleChoiceList());
            interest.adapter.notifyDataSetChanged();
        }

        // 加载"热门兴趣圈" 数据
        interest.loadHotInterests();
    }

}

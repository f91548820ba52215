/*
 * Handles the sign-in request's answer for FragmentMy. createResponseData supplies the
 * SignDataResponse used for the answer, success receives a SignDataResult, and handleResult
 * updates the status text, the points text and the cached login user's score before broadcasting.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.SignDataResponse;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.ui.widget.ToastUtils;

/**
 * A successful sign-in marks today as signed, shows the new points and tells the other screens;
 * a failure shows the server's message.
 */
class SignCallback extends TextTaskCallback {
    final FragmentMy fragment;

    SignCallback(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void success(Object result) {
        // The cast relies on the response type from createResponseData producing a SignDataResult.
        handleResult((SignDataResult) result);
    }

    protected void handleResult(SignDataResult result) {
        // A null result changes nothing, so the page keeps its previous status and points.
        if (result == null) {
            return;
        }
        // The texts are set without an attached check, so the fragment's views must still exist
        // when this runs.
        fragment.signinStatusText.setText("已签到");
        fragment.creditsText.setText(String.valueOf(result.getNowScore()));
        // The login user's score is updated too, so later reads of that object match the points
        // shown.
        if (fragment.loginUser != null) {
            fragment.loginUser.setScore(result.getNowScore());
        }
        // The broadcast needs an Activity, so a detached fragment skips it.
        if (fragment.getActivity() != null) {
            fragment.sendSignInBroadcast(result);
        }
    }

    @Override
    protected void failed(String errorMessage) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), errorMessage);
        }
    }

    @Override
    protected ResponseData<SignDataResult> createResponseData(String text) {
        // The response type is the same whatever the text holds.
        return new SignDataResponse();
    }
}

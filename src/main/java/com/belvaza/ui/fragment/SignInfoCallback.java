package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.My002ResponseData;
import com.belvaza.rest.entities.my.My002Result;

/**
 * Once the user's page data has come back, sign-in and points may be used; the empty status text
 * means "not signed in today", so a tap signs in.
 */
class SignInfoCallback extends TextTaskCallback {
    final FragmentMy fragment;

    SignInfoCallback(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void success(Object result) {
        handleResult((My002Result) result);
    }

    protected void handleResult(My002Result result) {
        fragment.signinLayout.setEnabled(true);
        fragment.creditsText.setEnabled(true);
        fragment.signinStatusText.setText("");
    }

    @Override
    protected void failed(String errorMessage) {
        fragment.signinLayout.setEnabled(false);
    }

    @Override
    protected ResponseData<My002Result> createResponseData(String text) {
        return new My002ResponseData();
    }
}

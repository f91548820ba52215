/*
 * Receives the server response that describes the card-binding form. On success it fills the
 * form's titles and input hints and swaps the progress bar for the form layout. Error, failure and
 * an empty response all report to the activity's onBindPageFailed.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetSpecialBindEcardPageResponseData;
import com.belvaza.ecard.model.GetSpecialBindEcardPageResult;

class EcardBindPageCallback extends TextTaskCallback {

    final EcardBindActivity activity;

    EcardBindPageCallback(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    protected void showBindPage(GetSpecialBindEcardPageResult responseData) {
        // A null result changes nothing, so the form stays hidden and the progress bar keeps
        // showing.
        if (responseData != null) {
            activity.bindEcardLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.nameTitle.setText(responseData.getNameTitle());
            activity.cardNameEdit.setHint(responseData.getNameInput());
            activity.cardNoTitle.setText(responseData.getStunoTitle());
            activity.cardNoEdit.setHint(responseData.getStunoInput());
            activity.cardPwdTitle.setText(responseData.getEcardPwdTitle());
            activity.cardPwdEdit.setHint(responseData.getEcardPwdInput());
        }
    }

    @Override
    protected ResponseData<GetSpecialBindEcardPageResult> createResponseData(String result) {
        return new GetSpecialBindEcardPageResponseData();
    }

    @Override
    public void error(RemoteAccessorException e) {
        // Calls the base class first so its default error handling runs before the activity
        // reacts.
        super.error(e);
        activity.onBindPageFailed();
    }

    @Override
    protected void failed(String errorMsg) {
        activity.onBindPageFailed();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.onBindPageFailed();
    }

    @Override
    protected void success(Object result) {
        // The cast assumes the base class hands over the object built from createResponseData's
        // type.
        GetSpecialBindEcardPageResult pageResult = (GetSpecialBindEcardPageResult) result;
        showBindPage(pageResult);
    }

}

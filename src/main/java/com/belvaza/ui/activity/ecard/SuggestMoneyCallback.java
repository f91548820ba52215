/*
 * Fetches a suggested amount for the other-amount dialog. On a successful response with a true
 * result flag it stores the amount as the activity's defaultMoney and shows it. On error or
 * failure it shows the defaultMoney already set. Each path hides the progress bar, but only while
 * the dialog is still showing. FillAmountClickListener later copies defaultMoney into the amount
 * field.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.ecard.model.SuggestMoneyResponseData;
import com.belvaza.ecard.model.SuggestMoneyResult;
import com.belvaza.net.ResponseCallback;

class SuggestMoneyCallback implements ResponseCallback {

    final EcardChargePayJineActivity activity;

    SuggestMoneyCallback(EcardChargePayJineActivity activity) {
        super();
        this.activity = activity;
    }

    public void showSuggestedMoney(SuggestMoneyResult response) {
        // A response that arrives after the dialog has closed is dropped, so nothing is written to
        // views that are no longer on screen.
        if (activity.otherMoneyDialog != null && activity.otherMoneyDialog.isShowing()) {
            // Only a true flag replaces defaultMoney; a false one leaves the text, the spinner and
            // the stored amount as they were.
            if (response.isResult_()) {
                activity.defaultMoney = response.getMoney();
                activity.moneyText.setVisibility(View.VISIBLE);
                activity.moneyText.setText(response.getMoney());
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ResponseData<SuggestMoneyResult> createResponseData() {
        // Gives the network layer the response type to build; the parsed object reaches onSuccess.
        return new SuggestMoneyResponseData();
    }

    @Override
    public void onError(Exception exception) {
        // onError and onFailure do the same thing: show the existing defaultMoney in place of a
        // suggestion.
        if (activity.otherMoneyDialog != null && activity.otherMoneyDialog.isShowing()) {
            activity.moneyText.setVisibility(View.VISIBLE);
            activity.moneyText.setText(activity.defaultMoney);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String failureMessage) {
        if (activity.otherMoneyDialog != null && activity.otherMoneyDialog.isShowing()) {
            activity.moneyText.setVisibility(View.VISIBLE);
            activity.moneyText.setText(activity.defaultMoney);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        SuggestMoneyResult response = (SuggestMoneyResult) result;
        showSuggestedMoney(response);
    }

}

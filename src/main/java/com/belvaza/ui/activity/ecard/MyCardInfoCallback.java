/*
 * Loads the user's card list for the charge activity. On success it stores the list on the
 * activity and passes it to handleCards when it is non-empty. Errors and failures use the base
 * TextTaskCallback behaviour, because they are not overridden.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResponseData;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

class MyCardInfoCallback extends TextTaskCallback {

    final EcardChargePayJineActivity activity;

    MyCardInfoCallback(EcardChargePayJineActivity activity) {
        super();
        this.activity = activity;
    }

    protected void showMyCards(GetMyCardAndOtherCardInfoResult responseData) {
        if (responseData != null) {
            // The field is overwritten even with a null or empty list, but handleCards only runs
            // for a list with at least one card.
            activity.cards = responseData.getData();
            if (activity.cards != null && activity.cards.size() > 0) {
                activity.handleCards(activity.cards);
            }
        }
    }

    @Override
    protected ResponseData<GetMyCardAndOtherCardInfoResult> createResponseData(String result) {
        return new GetMyCardAndOtherCardInfoResponseData();
    }

    @Override
    protected void success(Object result) {
        // Expects the object built from GetMyCardAndOtherCardInfoResponseData; a null result just
        // leaves the activity unchanged.
        GetMyCardAndOtherCardInfoResult pageResult = (GetMyCardAndOtherCardInfoResult) result;
        showMyCards(pageResult);
    }

}

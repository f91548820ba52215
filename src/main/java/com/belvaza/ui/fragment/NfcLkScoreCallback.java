/*
 * Text-task callback for the NFC score request: createResponseData supplies an NfcLkResponse, and
 * success casts the parsed object and shows its score in a CreditToast on the application context.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.NfcLkResponse;
import com.belvaza.rest.entities.ecard.NfcLkResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.CreditToast;

class NfcLkScoreCallback extends TextTaskCallback {
    final FragmentHomeNew home;

    NfcLkScoreCallback(FragmentHomeNew fragmenthomenew) {
        home = fragmenthomenew;
    }

    protected void showScore(NfcLkResult nfclkresult) {
        // A null or empty score shows nothing.
        if (TextUtils.isEmpty(nfclkresult.getScore()))
            return;
        CreditToast.create(SystemApplication.getAppContext(),
                nfclkresult.getScore()).show();
    }

    @Override
    protected ResponseData<NfcLkResult> createResponseData(String s) {
        // The raw text s plays no part in choosing the parser.
        return new NfcLkResponse();
    }

    @Override
    protected void success(Object obj) {
        showScore((NfcLkResult) obj);
    }
}

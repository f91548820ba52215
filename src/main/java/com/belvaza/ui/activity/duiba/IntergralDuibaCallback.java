/*
 * Handles the remote response for the page address. IntergralDuibaResponse parses the text into an
 * IntergralDuibaResult, and success hands it to onResultReceived. That method closes the loading
 * dialog first. It then opens a non-empty URL and marks the activity as redirected. If the result
 * or its URL is missing, it reports a load failure instead.
 */
package com.belvaza.ui.activity.duiba;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;

class IntergralDuibaCallback extends TextTaskCallback {

    final IntergralDuibaActivity activity;
    final ProgressDialog dialog;
    final CreditActivity.CreditCallback callback;

    IntergralDuibaCallback(IntergralDuibaActivity activity, ProgressDialog dialog, CreditActivity.CreditCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    protected void onResultReceived(IntergralDuibaResult result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (result != null) {
            String redirectUrl = result.getUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                callback.openUrl(redirectUrl);
                activity.redirected = true;
            } else {
                callback.onLoadFailed();
            }
        } else {
            callback.onLoadFailed();
        }
    }

    @Override
    protected ResponseData<IntergralDuibaResult> createResponseData(String responseString) {
        return new IntergralDuibaResponse();
    }

    @Override
    protected void success(Object o) {
        onResultReceived((IntergralDuibaResult) o);
    }
}

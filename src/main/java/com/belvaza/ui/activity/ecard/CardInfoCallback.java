/*
 * Receives the server's card info response for an NFC screen. It passes the data string to a
 * CardInfoListener, or shows a fixed toast when the request fails.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;

class CardInfoCallback extends TextTaskCallback
{
    final BaseNFCActivity activity;
    final BaseNFCActivity.CardInfoListener listener;

    CardInfoCallback(BaseNFCActivity activity, BaseNFCActivity.CardInfoListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    protected void handleCardInfo(DefaultEcardResResult result)
    {
        // If either the listener or the parsed result is null, nothing happens, so callers may
        // pass no listener.
        if ((this.listener != null) && (result != null))
            this.listener.onCardInfo(result.getData());
    }

    @Override
    protected ResponseData<DefaultEcardResResult> createResponseData(String response)
    {
        // Supplies the response object that success later casts to DefaultEcardResResult.
        return new DefaultEcardResponseData();
    }

    @Override
    protected void failed(String message)
    {
        // The same fixed text appears for every failure, and the message argument is not shown.
        this.activity.showToastMessage("哎呦，查不到您的卡信息");
    }

    @Override
    protected void success(Object data)
    {
        handleCardInfo((DefaultEcardResResult)data);
    }
}

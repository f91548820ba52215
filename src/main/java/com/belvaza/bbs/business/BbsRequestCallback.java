package com.belvaza.bbs.business;

import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;

/**
 * Answer to a shield, report or delete request on a post: on success it shows the given text,
 * sends the given broadcast (when there is one) and runs the follow-up; on failure it shows the
 * server's message.
 */
class BbsRequestCallback implements ResponseCallback {
    private final Context context;
    private final String successText;
    private final Intent broadcast;
    private final Runnable onDone;

    BbsRequestCallback(Context context, String successText, Intent broadcast, Runnable onDone) {
        this.context = context;
        this.successText = successText;
        this.broadcast = broadcast;
        this.onDone = onDone;
    }

    @Override
    public ResponseData<DefaultResResult> createResponseData() {
        return new DefaultResponseData();
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast(context, successText);
        if (broadcast != null) {
            context.sendBroadcast(broadcast);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToastText(context, message);
    }

    @Override
    public void onError(Exception e) {
        onFailure(e.getMessage());
    }
}

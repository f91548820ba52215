/*
 * Response handler for the head-image upload. Errors become toasts. On success with a head image
 * it broadcasts the new image with the circle id and then notifies the caller's callback.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.UpdateHeaderImageResponseData;
import com.belvaza.interest.model.UpdateHeaderImageResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

/**
 * 兴趣圈头像上传回调
 * 
 * <br />
 */
class HeadUploadCallback implements ResponseCallback
{

    /**
     * Circle id from uploadHead, used only in the broadcast.
     */
    long interestId;

    HeadImageUploader uploader;

    HeadImageUploader.HeadImageCallback callback;

    HeadUploadCallback(HeadImageUploader uploader, long interestId, HeadImageUploader.HeadImageCallback callback)
    {
        super();
        this.interestId = interestId;
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public ResponseData<UpdateHeaderImageResult> createResponseData()
    {
        // Sets the parsing type that onSuccess casts to.
        return new UpdateHeaderImageResponseData();
    }

    @Override
    public void onError(Exception e)
    {
        this.onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message)
    {
        ToastUtils.showToastText(uploader.context, message);
    }

    public void onUploadSuccess(UpdateHeaderImageResult result)
    {
        Logger2.debug("-----上传头像成功------");

        // A null result or missing head image sends neither the broadcast nor the callback.
        if (result != null && result.getHeadImage() != null)
        {
            // 准备刷新头像
            Intent intent = new Intent("action_interest_modify_header");
            // Receivers use the circle id to decide whether the new image applies to them.
            intent.putExtra("arg_interest_id", interestId);
            intent.putExtra("arg_interest_data", result.getHeadImage());

            // The broadcast is sent before the direct callback, and is sent even when callback is
            // null.
            uploader.context.sendBroadcast(intent);

            // 刷新头像
            if (callback != null)
            {
                callback.onHeadUpdated(result);
            }
        }
    }

    @Override
    public void onSuccess(Object data)
    {
        UpdateHeaderImageResult result = (UpdateHeaderImageResult) data;
        onUploadSuccess(result);
    }

}

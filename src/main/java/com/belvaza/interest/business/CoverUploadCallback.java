/*
 * Response handler for the cover upload. createResponseData selects the response type. Errors and
 * failures become toasts on the uploader's context. A successful result is passed to the caller's
 * callback only when it carries a cover image.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.interest.model.UpdateCoverImageResponseData;
import com.belvaza.interest.model.UpdateCoverImageResult;
import com.belvaza.net.ResponseCallback;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

/**
 * 兴趣圈封面上传回调
 * 
 * <br />
 */
class CoverUploadCallback implements ResponseCallback
{

    final CoverImageUploader uploader;

    final CoverImageUploader.CoverImageCallback callback;

    CoverUploadCallback(CoverImageUploader uploader, CoverImageUploader.CoverImageCallback callback)
    {
        super();
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public ResponseData<UpdateCoverImageResult> createResponseData()
    {
        // Sets how the response is parsed; onSuccess's cast depends on this producing
        // UpdateCoverImageResult.
        return new UpdateCoverImageResponseData();
    }

    @Override
    public void onError(Exception e)
    {
        // Exceptions are shown as a toast of their message.
        this.onFailure(e.getMessage());
    }

    @Override
    public void onFailure(String message)
    {
        ToastUtils.showToastText(uploader.context, message);
    }

    public void onUploadSuccess(UpdateCoverImageResult result)
    {
        Logger2.debug("-----上传封面成功------" + result);

        // A null result or missing cover image does nothing, with no toast and no callback.
        if (result != null && result.getCoverImage() != null)
        {

            // 刷新封面
            if (callback != null)
            {
                callback.onCoverUpdated(result);
            }
        }
    }

    @Override
    public void onSuccess(Object data)
    {
        // Safe only because createResponseData fixed the result type.
        UpdateCoverImageResult result = (UpdateCoverImageResult) data;
        onUploadSuccess(result);
    }

}

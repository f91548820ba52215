/*
 * Lets the user replace an interest circle's cover image. showPickerDialog shows a one-entry
 * dialog, and its CoverPickerListener calls startPhotoSelector, which launches the photo selector
 * for a result tagged REQUEST_COVER_IMAGE. The host Activity receives that result and passes the
 * chosen path to uploadCover. uploadCover sends the path as a multipart request, and
 * CoverUploadCallback shows errors as toasts and hands a successful result to the caller's
 * CoverImageCallback. The context must be an Activity, because startPhotoSelector casts it.
 */
package com.belvaza.interest.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.interest.model.InterestCoverImageReqData;
import com.belvaza.interest.model.UpdateCoverImageResult;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈封面上传器
 * 
 * <p />
 * 
 *  
 */
public class CoverImageUploader
{

    // 封面相关请求码
    public static final int REQUEST_COVER_IMAGE = 2001;

    public static final int REQUEST_COVER_ALT = 2002;

    /**
     * Package-private so CoverUploadCallback can use it for toasts.
     */
    Context context;

    /**
     * 封面上传回调接口
     * 
     *  
     */
    public interface CoverImageCallback
    {
        void onCoverUpdated(UpdateCoverImageResult result);
    }

    public CoverImageUploader(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * 调用照片选取器
     * 
     * @param requestCode
     */
    final void startPhotoSelector(int requestCode)
    {
        // The cast below throws ClassCastException unless the constructor was given an Activity;
        // the result returns to that Activity's onActivityResult.
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 显示选择器
     */
    public void showPickerDialog()
    {
        String[] data = new String[] {"更换兴趣圈封面"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Any tap on the single entry opens the photo selector; which is ignored.
        dialog.setItems(data, new CoverPickerListener(this));
        dialog.show();
    }

    /**
     * 上传封面
     * 
     * @param interestId
     * @param imagePath
     * @param cb
     */
    public void uploadCover(long interestId, String imagePath, CoverImageCallback cb)
    {
        // 调用修改封面接口
        InterestCoverImageReqData data = new InterestCoverImageReqData();
        // The circle id travels in the JSON body and the image as a separate file part.
        data.setCircleId(interestId);

        List<FormPart<String>> parts = new ArrayList<FormPart<String>>();
        // Exactly one file part, named "coverImagePhotos".
        parts.add(new FormPart<String>("coverImagePhotos", imagePath));

        Logger2.debug("-----开始上传封面-----");

        // Asynchronous: returns at once, and the outcome arrives through CoverUploadCallback.
        new SchoolCircleRequest().requestAsyncWithFiles(data.getRequestMethod(), data.toJsonString(), parts, new CoverUploadCallback(this, cb));

    }

}

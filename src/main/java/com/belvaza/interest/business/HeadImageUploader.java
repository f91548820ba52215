/*
 * Lets the user replace an interest circle's head image. showPickerDialog shows a one-entry
 * dialog, and its HeadPickerListener calls startPhotoSelector, which launches the photo selector
 * for a result tagged REQUEST_HEAD_IMAGE. The host Activity handles that result and passes the
 * chosen path to uploadHead. uploadHead sends a multipart request whose response goes to
 * HeadUploadCallback, which broadcasts the new image and notifies the caller. The context must be
 * an Activity, because startPhotoSelector casts it.
 */
package com.belvaza.interest.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.net.FormPart;
import com.belvaza.interest.model.InterestHeadImageReqData;
import com.belvaza.interest.model.UpdateHeaderImageResult;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈头像上传器
 * 
 * <p />
 * 
 *  
 */
public class HeadImageUploader
{

    // 头像相关请求码
    public static final int REQUEST_HEAD_IMAGE = 1001;

    public static final int REQUEST_HEAD_ALT = 1002;

    /**
     * Package-private so HeadUploadCallback can toast and broadcast with it.
     */
    Context context;

    /**
     * 头像上传回调接口
     * 
     *  
     */
    public interface HeadImageCallback
    {
        void onHeadUpdated(UpdateHeaderImageResult result);
    }

    public HeadImageUploader(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * 启动照片选取器
     * 
     * @param requestCode
     */
    final void startPhotoSelector(int requestCode)
    {
        // The cast below throws unless the context is an Activity; the chosen photo comes back to
        // its onActivityResult.
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 显示选择器
     */
    public void showPickerDialog()
    {
        String[] data = new String[] {"更换兴趣圈头像"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Any tap on the single entry opens the selector; which is ignored.
        dialog.setItems(data, new HeadPickerListener(this));
        dialog.show();
    }

    /**
     * 上传兴趣圈头像
     * 
     * @param interestId
     * @param imagePath
     * @param cb
     */
    public void uploadHead(long interestId, String imagePath, HeadImageCallback cb)
    {
        // 调用修改头像接口
        InterestHeadImageReqData data = new InterestHeadImageReqData();
        data.setCircleId(interestId);

        List<FormPart<String>> parts = new ArrayList<FormPart<String>>();
        // Exactly one file part, named "headImagePhotos"; the circle id goes in the JSON body.
        parts.add(new FormPart<String>("headImagePhotos", imagePath));

        Logger2.debug("-----开始上传头像-----");
        // The circle id is also handed to the callback so its success broadcast can name the
        // circle.
        new SchoolCircleRequest().requestAsyncWithFiles(data.getRequestMethod(), data.toJsonString(), parts, new HeadUploadCallback(this, interestId, cb));
    }

}

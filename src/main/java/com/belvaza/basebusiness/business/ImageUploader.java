/*
 * Uploads an image file in the background behind a progress dialog. It also offers helpers to
 * announce a new image path by broadcast and to save a custom picture path into the logged-in
 * user's stored info. uploadImageAsync hands this object, the dialog and the caller's callback to
 * AvatarUploadTask, passing the file path, the file name and an empty type.
 */
package com.belvaza.basebusiness.business;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.UploadFileReqData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.FileUploader;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class ImageUploader {
    /**
     * 图片更新广播
     */
    public static final String ACTION_UPDATE_IMAGE = "IMAGE_UPDATE_ACTION";
    /**
     * 图片更新广播中图片路径的标识
     */
    public static final String EXTRA_IMAGE_URL = "IMAGE_UPDATE_ACTION_IMAGE_URL";

    Context context;


    public ImageUploader(Context context) {
        this.context = context;
    }

    /**
     * Uploads synchronously on the calling thread. Any exception is printed and the method returns
     * null, so callers must handle a null result.
     */
    final UpLoadImageResult uploadImage(String filePath, String name, String type) {
        UpLoadImageResult respData = null;
        try {
            UploadFileReqData req = new UploadFileReqData();
            req.setName(name);
            req.setType(type);
            FileBody fb = new FileBody(new File(filePath), "image/*");
            req.setFile(fb);

            respData = FileUploader.uploadImage(req);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return respData;
    }

    /**
     * Receivers find the path under EXTRA_IMAGE_URL in an intent with action ACTION_UPDATE_IMAGE.
     */
    final void sendUpdateBroadcast(String imagePath) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_IMAGE);
        intent.putExtra(EXTRA_IMAGE_URL, imagePath);
        context.sendBroadcast(intent);
    }

    /**
     * Updates the shared LoginUserResult bean, then writes it back through ApplicationPreference
     * so the change is stored.
     */
    final void saveCustomPicPath(String loginPicPath) {
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        user.setCustomPicPath(loginPicPath);
        BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).setUserInfo(user);
    }


    protected void showToast(String text) {
        ToastUtils.showToastText(context, text);
    }

    public void uploadImageAsync(String filePath, UploadCallback callback) {
        try {
            // Touching outside does not dismiss the dialog, but the back key can cancel it. If
            // this setup throws, the exception is printed and the callback is never called.
            ProgressDialog proDialog = ProgressDialog.show(context, "", "");
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.setCancelable(true);
            File f = new File(filePath);
            new AvatarUploadTask(this, proDialog, callback).execute(f.getPath(), f.getName(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface UploadCallback {
        void onUploaded(UpLoadImageResult result);
    }

}

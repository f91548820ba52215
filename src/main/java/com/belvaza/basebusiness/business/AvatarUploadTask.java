/*
 * Background task that uploads an avatar through ImageUploader and reports the outcome on the main
 * thread. doInBackground passes three strings to uploadImage; onPostExecute closes the progress
 * dialog and, on result code 0, broadcasts and saves the new picture path, notifies the callback,
 * shows a toast and restarts the avatar sync through AvatarManager.onStart.
 */
package com.belvaza.basebusiness.business;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belvaza.rest.entities.UpLoadImageResult;

class AvatarUploadTask extends AsyncTask<String, Integer, UpLoadImageResult> {

    final ImageUploader owner;
    final ProgressDialog progressDialog;
    final ImageUploader.UploadCallback callback;

    AvatarUploadTask(ImageUploader owner, ProgressDialog progressDialog, ImageUploader.UploadCallback callback) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    /**
     * Expects at least three strings, used in order as the three uploadImage arguments.
     */
    protected UpLoadImageResult uploadAvatar(String[] path) {
        return owner.uploadImage(
                path[0],
                path[1],
                path[2]);

    }

    protected void handleUploadResult(UpLoadImageResult result) {
        super.onPostExecute(result);

        this.progressDialog.dismiss();
        // A null result or any nonzero code counts as failure and only shows the failure toast.
        if (result!=null && result.getCode_()==0)

        {
            owner.sendUpdateBroadcast(
                    result.getCustomPicPath());
            owner.saveCustomPicPath(result.getCustomPicPath());
            if (callback != null) {
                callback.onUploaded(result);
            }
            owner.showToast("头像上传成功！");
            AvatarManagerFactory.createAvatarManager(owner.context).onStart();
        } else

        {
            owner.showToast("头像上传失败！");
        }

    }

    @Override
    protected UpLoadImageResult doInBackground(String[] pathAndName) {
        return uploadAvatar(pathAndName);
    }

    @Override
    protected void onPostExecute(UpLoadImageResult result) {
        handleUploadResult(result);
    }
}

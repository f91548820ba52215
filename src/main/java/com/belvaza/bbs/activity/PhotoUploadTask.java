package com.belvaza.bbs.activity;

import android.os.AsyncTask;

import com.belvaza.rest.entities.UpLoadImageResult;

/**
 * Uploads the cropped avatar or cover (params: path, file name, type) off the UI thread, then
 * stores the new picture for the user and tells the other screens.
 */
class PhotoUploadTask extends AsyncTask<String, Void, UpLoadImageResult> {
	final HomePageActivity activity;
	private String type;

	PhotoUploadTask(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UpLoadImageResult doInBackground(String... params) {
		type = params[2];
		return activity.uploadImage(params[0], params[1], type);
	}

	@Override
	protected void onPostExecute(UpLoadImageResult result) {
		activity.dismissProgress();
		if (result == null) {
			activity.showToast("上传失败，请重试");
			return;
		}
		if (HomePageActivity.USER_COVER_TYPE.equals(type)) {
			activity.onCoverUploaded(result);
		} else {
			activity.onAvatarUploaded(result);
		}
		activity.sendImageUpdateBroadcast();
		activity.loadUserInfo(2);
	}
}

/*
 * Handles the image source dialog. Choice 0 opens a content picker for images with request code 3,
 * and choice 1 starts the camera with request code 4. The camera photo is written to the external
 * storage root under a time-based name, which is kept in the static field
 * ChatOnlineNewActivity.imageName. Any other choice does nothing.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片来源：从相册选择或拍照
 */
class ImagePickListener implements DialogInterface.OnClickListener {
	final ChatOnlineNewActivity activity;

	ImagePickListener(ChatOnlineNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // 从相册选择
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*"); 
			/* 使用Intent.ACTION_GET_CONTENT这个Action */
			intent.setAction(Intent.ACTION_GET_CONTENT); 
			/* 取得相片后返回本画面 */
			activity.startActivityForResult(intent, 3);
			break;
		case 1: // 拍照
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is the current time in milliseconds, so 1700000000000 gives the file
			// 1700000000000.jpg. Each new capture replaces the stored name.
			ChatOnlineNewActivity.imageName = "" + System.currentTimeMillis();
			intent1.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							ChatOnlineNewActivity.imageName + ".jpg")));
			 // The same file Uri is also passed under a custom filepath extra.
			 intent1.putExtra( "filepath",  Uri.fromFile(new File(Environment .getExternalStorageDirectory(),
						ChatOnlineNewActivity.imageName + ".jpg")));
				
			activity.startActivityForResult(intent1, 4); // 调用相机
			break;
		default:
			break;
		}
	}
}

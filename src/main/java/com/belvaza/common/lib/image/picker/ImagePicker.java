/*
 * Starts picking a photo from the camera or the album, with optional cropping. The Builder
 * collects crop settings and a listener. start() then packs the settings into a FunctionConfig and
 * stores the listener in the static LISTENERS map under a fresh key. It opens ImagePickerActivity
 * with that key and the config. The activity later calls takeListener, which removes the entry, so
 * each listener is handed out at most once. LISTENERS is locked on every access because it is
 * shared static state.
 */
package com.belvaza.common.lib.image.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.selectorimage.FunctionConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 拍照或从相册选图（可按比例裁剪），结果交给 ImageChooseListener。
 * 由 ImagePickerActivity 承接 SelectorPotoAcivity 的结果。
 */
public final class ImagePicker {

	static final int TYPE_CAMERA = 1;
	static final int TYPE_ALBUM = 2;

	private static final Map<String, ImageChooseListener> LISTENERS = new HashMap<String, ImageChooseListener>();

	private ImagePicker() {
	}

	public static Builder with(Context context) {
		return new Builder(context);
	}

	static ImageChooseListener takeListener(String key) {
		synchronized (LISTENERS) {
			return LISTENERS.remove(key);
		}
	}

	public static class Builder {
		private final Context context;
		private int aspectX;
		private int aspectY;
		private int outputX;
		private int outputY;
		private ImageChooseListener listener;

		Builder(Context context) {
			this.context = context;
		}

		/** 裁剪比例，不设置则不裁剪 */
		public Builder aspect(int x, int y) {
			this.aspectX = x;
			this.aspectY = y;
			return this;
		}

		/** 裁剪输出的宽高 */
		public Builder outputSize(int width, int height) {
			this.outputX = width;
			this.outputY = height;
			return this;
		}

		public Builder callback(ImageChooseListener listener) {
			this.listener = listener;
			return this;
		}

		public void takePhoto() {
			start(TYPE_CAMERA);
		}

		public void pickFromAlbum() {
			start(TYPE_ALBUM);
		}

		/** 让用户选择拍照或相册 */
		public void show() {
			new AlertDialog.Builder(context).setItems(new String[] { "拍照", "从相册选择" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Index 0 is the camera, and any other index goes to the album.
							start(which == 0 ? TYPE_CAMERA : TYPE_ALBUM);
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// The dialog's cancel reaches the listener directly, because nothing
							// has been registered yet at this point.
							if (listener != null) {
								listener.cancel();
							}
						}
					}).show();
		}

		private void start(int type) {
			// Cropping is switched on only when both aspect values are positive. For example,
			// aspect(1,1) crops, and aspect(0,1) or no call at all does not.
			boolean crop = aspectX > 0 && aspectY > 0;
			String dir = StorageDirs.getTempDir();
			// One timestamp names both target files, for example crop_1700.jpg and
			// camera_1700.jpg, inside the temp directory.
			long now = System.currentTimeMillis();
			FunctionConfig config = new FunctionConfig.Builder().type(type).isCopy2(crop).aspectX(aspectX)
					.aspectY(aspectY).outputX(outputX).outputY(outputY)
					.copyUrl(dir + File.separator + "crop_" + now + ".jpg")
					.cemeraUrl(dir + File.separator + "camera_" + now + ".jpg").build();
			// The key comes from System.nanoTime(), and the activity uses it to find the listener
			// again. With a null listener nothing is stored, so takeListener finds nothing and the
			// activity simply closes.
			String key = String.valueOf(System.nanoTime());
			if (listener != null) {
				synchronized (LISTENERS) {
					LISTENERS.put(key, listener);
				}
			}
			Intent intent = new Intent(context, ImagePickerActivity.class);
			intent.putExtra(ImagePickerActivity.EXTRA_KEY, key);
			intent.putExtra(ImagePickerActivity.EXTRA_CONFIG, config);
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}

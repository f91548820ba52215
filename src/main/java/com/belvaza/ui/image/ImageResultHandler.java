/*
 * Carries a finished decode back to the thread that called loadBitmap. The no-argument Handler
 * constructor binds it to that thread's Looper. BitmapLoadTask sends a message whose obj is the
 * Bitmap, and handleMessage passes it with the remembered path to the callback.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageResultHandler extends Handler {
		final  ImageLoader loader;
		final  ImageLoader.ImageLoadCallback callback;
		final String path;
		ImageResultHandler(ImageLoader loader,ImageLoader.ImageLoadCallback callback,String path) {
			this.loader=loader;
			this.callback = callback;
			this.path = path;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			callback.onBitmapLoaded((Bitmap) msg.obj, path);
		}
	}

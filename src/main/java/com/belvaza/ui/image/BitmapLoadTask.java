/*
 * Background decode job queued by ImageLoader. It waits the optional delay, then decodes the file
 * at path scaled toward the requested size; a null size passes 0 by 0. It sends the bitmap to the
 * handler and only then caches it, and a failed decode is just logged.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.belvaza.utils.Logger2;

class BitmapLoadTask implements Runnable{
		final ImageLoader loader;
		final long delayMillis;
		final String path;
		final Point size;
		final Handler handler;
		BitmapLoadTask(ImageLoader loader,long delayMillis,String path,Point size,Handler handler){
			this.loader=loader;
			this.delayMillis = delayMillis;
			this.path = path;
			this.size = size;
			this.handler = handler;
		}
		
		public void run() {
			// An interrupt during the wait, such as the one cancelAll's shutdownNow gives, is only
			// printed, and the decode still runs.
			if(delayMillis > 0){
				try {
					Thread.sleep(delayMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			Bitmap bitmap = loader.decodeSampledBitmap(path, size == null ? 0 : size.x, size == null ? 0 : size.y);
			
			if(bitmap != null){
				Message msg = handler.obtainMessage();
				msg.obj = bitmap;
				handler.sendMessage(msg);
				
				loader.putToCache(path, bitmap);
			}else{
				Logger2.writeFileAsync("fail to load image ---path="+path);
			}
		}
	}

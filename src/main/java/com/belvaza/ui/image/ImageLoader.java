/*
 * Process-wide bitmap loader. loadBitmap answers from an LRU memory cache keyed by path, or queues
 * a BitmapLoadTask on a one-thread executor whose result reaches the caller's callback through an
 * ImageResultHandler. Decoding reads the image bounds first, picks an integer sample factor from
 * them and then decodes. The cache key ignores the requested size, so the first bitmap decoded for
 * a path serves every later size.
 */
package com.belvaza.ui.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.LruCache;

import com.belvaza.utils.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 位图加载器
 * <p>
 * 	从本地加载指定路径的位图数据，并将加载结果缓存在内存中。
 */
public class ImageLoader {
	
	//the static instance
	private static ImageLoader INSTANCE = new ImageLoader();

	//memory cache object
	private LruCache<String, Bitmap> memoryCache;
	
	//single thread executor used to decode bitmaps
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	
	/**
	 * Starts from the rounded width ratio and switches to the rounded height ratio when the width
	 * ratio is not below the unrounded height ratio. Example with the 480 by 800 default: a 1920
	 * by 1080 image gives 4 from width, 4 ≥ 1.35, so round(1.35) = 1. A 1080 by 1920 image gives
	 * 2, 2 < 2.4, so 2 stays. A 500 by 100 image yields round(0.125) = 0, which BitmapFactory
	 * treats like 1.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		if (reqHeight == 0 || reqWidth == 0) {
			reqHeight = 800;
			reqWidth = 480;
		}

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqWidth) {
			final float hsample = (float) width / (float) reqWidth;
			final float wsample = (float) height / (float) reqHeight;
			inSampleSize = Math.round(hsample);
			if (inSampleSize >= wsample)
				inSampleSize = Math.round(wsample);
		}

		return inSampleSize;
	}
	
	@TargetApi(12)
	private Bitmap getFromCache(String key){
		return memoryCache.get(key);
	}
	
	Bitmap decodeSampledBitmap(String key, int width, int height){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight. If the file cannot be decoded they are
		// -1, so the sample factor stays 1 and the second decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(key, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		try{
			// Running out of memory yields null, which BitmapLoadTask logs as a failed load
			// instead of delivering it.
			bitmap = BitmapFactory.decodeFile(key, options);
		}catch(OutOfMemoryError error){
			System.gc();
			Logger2.errorMessage("OutOfMemoryError------>"+error.getMessage());
		}
		return bitmap;
	}
	
	public static ImageLoader getInstance(){
		return INSTANCE;
	}
	
	//memory cache config
	@TargetApi(12)
	private ImageLoader(){
		// Both sides count kilobytes: the limit is a quarter of the heap maximum in KB, and sizeOf
		// divides the byte size by 1024. Example: a 256 MB heap gives a 65536 KB cache, and a 1080
		// by 1920 ARGB_8888 bitmap (4320 bytes per row) costs 8100 KB, so about eight fit.
		final int memClass = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/4th of the available memory for this memory cache.
        final int cacheSize = memClass / 4;
		
        memoryCache = new LruCache<String, Bitmap>(cacheSize){
        		@Override
        		protected int sizeOf(String key, Bitmap value) {
        			return value.getRowBytes() * value.getHeight() / 1024;
        		}
        };
	}
	
	//put the bitmap to cache.
	@TargetApi(12)
	void putToCache(String key, Bitmap bitmap){
		// Keeps whichever bitmap was cached first for a path, so a later decode of the same path
		// is not stored. It is called on the executor thread while loadBitmap reads on the
		// caller's thread; LruCache methods are synchronized.
		if(getFromCache(key) == null && bitmap != null){
			memoryCache.put(key, bitmap);
		}
	}
	
	public Bitmap loadBitmap(String path, long delayMillis, ImageLoadCallback callback){
		return loadBitmap(path, null, delayMillis, callback);
	}
	
	/**
	 * On a hit the callback runs at once on the calling thread and the bitmap is returned. On a
	 * miss null is returned and the callback runs later. The handler is built on the calling
	 * thread, so that thread needs a Looper, and delivery lands there.
	 */
	public Bitmap loadBitmap(String path, Point size, long delayMillis, ImageLoadCallback callback){
		Bitmap bitmap = ImageLoader.this.getFromCache(path);
		if(bitmap != null){
			callback.onBitmapLoaded(bitmap, path);
		}else{
			ImageResultHandler resultHandler = new ImageResultHandler(this,callback, path);
			executor.execute(new BitmapLoadTask(this,delayMillis,path,size,resultHandler));
		}
		
		return bitmap;
	}
	
	
	
	public Bitmap loadBitmap(String originalPath, ImageLoadCallback callback){
		return loadBitmap(originalPath, null, 0, callback);
	}
	
	/**
	 * Drops the decodes still waiting in the queue; a decode already running still delivers.
	 */
	public void cancelAll(){
		// The field is swapped before the old pool shuts down, so loads requested afterwards go to
		// the fresh pool.
		ExecutorService old = executor;
		executor = Executors.newFixedThreadPool(1);
		old.shutdownNow();
	}
	@TargetApi(12)
	public void clearCache(){
		if(memoryCache != null){
			memoryCache.evictAll();
		}
	}
	
	/**
	 * Receives the bitmap with the path it was requested by; it is not called when a background
	 * decode fails.
	 */
	public static interface ImageLoadCallback{
		public void onBitmapLoaded(Bitmap bitmap, String key);
	}

}

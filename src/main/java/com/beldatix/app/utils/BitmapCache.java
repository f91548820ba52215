/*
 * Serves as the in-memory image cache for Volley's ImageLoader. Bitmaps sit in an LruCache whose
 * budget is the heap limit divided by 1024 and then by 16, and the least recently used entries are
 * evicted once the summed entry sizes pass that budget.
 */
package com.beldatix.app.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;

/**
 * Bitmap缓存，基于Least Recently Used 算法
 *
 */
public class BitmapCache implements ImageLoader.ImageCache {
    // 最大限制取1/16的内存作为缓存，单位为KB
    private LruCache<String, Bitmap> cache = new MyLruCache((int) (Runtime.getRuntime()
                                                                          .maxMemory() / 1024) / 16);

    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;

        // Null or empty keys return null without a lookup.
        if (!TextUtils.isEmpty(key)) {
            bitmap = cache.get(key);
        }

        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Null keys, null bitmaps and bitmaps whose getConfig() is null are dropped rather than
        // stored.
        if ((key != null) && (bitmap != null) && (bitmap.getConfig() != null)) {
            cache.put(key, bitmap);
        }
    }

    class MyLruCache extends LruCache {
        public MyLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return bitmapSize((String) key, (Bitmap) value);
        }

        protected int bitmapSize(String key, Bitmap value) {
            // An entry's size is row bytes times height. For example, a 100x100 ARGB_8888 bitmap
            // has 400 row bytes, so it counts as 40000.
            return value.getRowBytes() * value.getHeight();
        }
    }
}

/*
 * Glide module that sizes the memory cache and bitmap pool from the VM's maximum heap and
 * registers no extra components.
 */
package com.belvaza.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.belvaza.utils.Logger2;

/**
 * 
 * Glide配置：按最大可用内存设置内存缓存和位图池的大小
 */
public class WxGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 取最大可用内存的1/16，按1:2分配给内存缓存和位图池
        final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 16;

        Logger2.writeFileAsync("----gilde分配内存为：" + memoryCacheSize);
        Logger2.writeFileAsync("----gilde分配内存为MemoryCache：" + memoryCacheSize / 6 * 2);
        Logger2.writeFileAsync("----gilde分配内存为BitmapPool：" + memoryCacheSize / 6 * 4);

        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize / 6 * 2));
        //设置位图池
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize / 6 * 4));

    }

    /**
     * Left empty: no custom loaders or components are registered.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

/*
 * Fluent wrapper that creates a GlideImageLoader in create and forwards each option call to it,
 * returning itself so that calls chain; into returns nothing and ends the chain. Because calls are
 * forwarded in order, the loader's rule holds: set options before load, and call load before into.
 * For example: create(ctx).placeholder(id).circleWithBorder(color, width).load(url).into(view).
 */
package com.belvaza.basebusiness.image.glide;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.belvaza.basebusiness.image.api.ImageLoader;
import com.belvaza.basebusiness.image.api.ProgressListener;

public class ImageLoaderBuilder {

	private ImageLoader loader;
	
	/**
	 * Private, so create is the only way to get an instance.
	 */
	private ImageLoaderBuilder(ImageLoader loader) {
		this.loader = loader;
	}
	
	public static ImageLoaderBuilder create(Context context) {
		return new ImageLoaderBuilder(new GlideImageLoader(context));
	}
	
	public ImageLoaderBuilder centerCrop() {
		loader.centerCrop();
		return this;
	}
	
	public ImageLoaderBuilder placeholder(int resId) {
		loader.placeholder(resId);
		return this;
	}
	
	public ImageLoaderBuilder circleWithBorder(@ColorInt int color, int size) {
		loader.circleWithBorder(color, size);
		return this;
	}
	
	public ImageLoaderBuilder setProgressListener(ProgressListener listener) {
		loader.setProgressListener(listener);
		return this;
	}
	
	public ImageLoaderBuilder load(String url) {
		loader.load(url);
		return this;
	}
	
	public void into(Object target) {
		loader.into(target);
	}
	
	public ImageLoaderBuilder skipCache() {
		loader.skipCache();
		return this;
	}
	
	public ImageLoaderBuilder roundCorners(int radius) {
		loader.roundCorners(radius);
		return this;
	}
	
	public ImageLoaderBuilder blur(int radius) {
		loader.blur(radius);
		return this;
	}
}

/*
 * Builds one Glide request from options held in fields. The shape setters each replace a single
 * stored transformation, and placeholder, setProgressListener and skipCache only record values.
 * load reads all of these at once to create the request with a StreamLoader fetcher, a cache
 * policy, a placeholder and the transformation. So the options must be set before load, and
 * changes made afterwards do not reach that request. into then hands the request to an ImageView
 * or to one of two Glide target types. It needs load to have run first, because it uses the
 * builder that load stores.
 */
package com.belvaza.basebusiness.image.glide;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drarara.qhus.R;
import com.belvaza.basebusiness.image.api.ImageLoader;
import com.belvaza.basebusiness.image.api.ProgressListener;
import com.belvaza.basebusiness.image.loader.StreamLoader;
import com.belvaza.basebusiness.image.transform.CircleBorderTransformation;
import com.belvaza.basebusiness.image.transform.CircleCropTransformation;
import com.belvaza.basebusiness.image.transform.BlurTransformation;
import com.belvaza.basebusiness.image.transform.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader{

	private Context context;
	
	private DrawableRequestBuilder requestBuilder;
	
	/**
	 * -1 means no placeholder was chosen; load uses the default drawable for any value of 0 or
	 * less.
	 */
	private int placeholderResId = -1;
	/**
	 * Only one transformation is kept: the last call to centerCrop, circleWithBorder, roundCorners
	 * or blur wins.
	 */
	private BitmapTransformation transformation;
	private ProgressListener progressListener;
	private boolean cacheDisabled = false;
	
	public GlideImageLoader(Context context) {
		this.context = context;
	}

	@Override
	public void centerCrop() {
		// Stores a circular crop of the source's shorter side, replacing any earlier
		// transformation.
		transformation = new CircleCropTransformation(context);
	}

	@Override
	public void placeholder(int resId) {
		placeholderResId = resId;
	}

	@Override
	public void circleWithBorder(@ColorInt int borderColor, int borderWidth) {
		transformation = new CircleBorderTransformation(context, borderColor, borderWidth);
	}
	
	public void applyTransformation(BitmapTransformation transformation) {
		// Works on the current builder, so it has effect only after load; a null argument, or no
		// builder yet, is ignored.
		if(transformation != null && requestBuilder != null) requestBuilder.transform(transformation);
	}
	
	@Override
	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}
	
	@Override
	public void into(Object target) {
		if(target instanceof ImageView) {
			ImageView imageView = (ImageView)target;
			requestBuilder.into(imageView);
		}
		else if(target instanceof BaseTarget) {
			// Only these two BaseTarget kinds are handled; any other target type leaves the
			// request unstarted.
			if(target instanceof GlideDrawableImageViewTarget) {
				GlideDrawableImageViewTarget imageTarget = (GlideDrawableImageViewTarget)target;
				requestBuilder.into(imageTarget);
			}
			else if(target instanceof  SimpleTarget) {
				// Bitmap targets need asBitmap, which is declared on DrawableTypeRequest, the type
				// that the Glide load call in load returns.
				SimpleTarget bitmapTarget = (SimpleTarget)target;
				((DrawableTypeRequest)requestBuilder).asBitmap().into(bitmapTarget);
			}
		}
	}

	@Override
	public void load(String url) {
		// Each call starts a fresh request, and the listener set at this moment is bound into the
		// StreamLoader.
		requestBuilder = Glide.with(context).using(new StreamLoader(progressListener)).load(url);
		if(cacheDisabled) {
			// NONE together with skipMemoryCache(true) bypasses both caches; otherwise SOURCE
			// keeps the downloaded original on disk.
			requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
			requestBuilder.skipMemoryCache(true);
		}
		else {
			requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
			requestBuilder.skipMemoryCache(false);
		}
		if(placeholderResId > 0) requestBuilder.placeholder(placeholderResId);
		else requestBuilder.placeholder(R.drawable.icon_default_avathor);
		
		if(transformation != null) requestBuilder.transform(transformation);
		
	}

	@Override
	public void skipCache() {
		cacheDisabled = true;
	}

	@Override
	public void roundCorners(int radius) {
		transformation = new RoundedCornersTransformation(context, radius) ;
	}

	@Override
	public void blur(int radius) {
		transformation = new BlurTransformation(context, radius);
	}

}

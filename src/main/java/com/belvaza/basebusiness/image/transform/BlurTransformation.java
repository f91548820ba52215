package com.belvaza.basebusiness.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belvaza.bbs.business.StackBlur;

/**
 * Blurs the whole source at its own size and ignores the requested output size.
 */
public class BlurTransformation extends BitmapTransformation {

	/**
	 * Truncated to int when the blur runs, so 2.7 blurs with radius 2.
	 */
	private float radius;
	public BlurTransformation(Context context, float radius) {
		super(context);
		this.radius = radius;
	}

	/**
	 * Pixels that are transparent in the source come out white, because the source is drawn over
	 * white before the blur.
	 */
	private Bitmap blur(BitmapPool pool, Bitmap source) {
		// Now we create the output Bitmap object.
		// We acquire the output Bitmap object from the pool, with the size of the source.
		int outWidth = source.getWidth();
		int outHeight = source.getHeight();

		// A pooled bitmap may hold old pixels, but the white fill covers them all.
		Bitmap bitmapOut = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		if (bitmapOut == null) {
		    bitmapOut = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		}

		// Copy the source onto a white background using a Canvas object
		Canvas canvas = new Canvas(bitmapOut);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);

		// The result of StackBlur replaces bitmapOut, which may be a different bitmap from the
		// pooled one.
		bitmapOut = StackBlur.blur(bitmapOut, (int)radius, true);
		
		// Now return the output Bitmap value.
		return bitmapOut;
	}
	
	@Override
	public String getId() {
		// Every instance shares one id whatever its radius, so cached results made with different
		// radii can collide.
		return this.getClass().getName();
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {

		return blur(pool, toTransform);
	}
	

}

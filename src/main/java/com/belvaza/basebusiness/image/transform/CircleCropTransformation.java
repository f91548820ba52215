/*
 * Glide bitmap transformation that crops the source to a circle whose diameter is the shorter
 * side. It takes the centred square, paints it through a BitmapShader inside a circle of radius
 * size/2 on a pooled or new ARGB_8888 bitmap, and returns that square. The requested output size
 * is ignored.
 */
package com.belvaza.basebusiness.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

	public CircleCropTransformation(Context context) {
		super(context);
	}

	private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		int size = Math.min(source.getWidth(), source.getHeight());

		// For example, a 120x200 source gives size 120, x 0, y 40 and r 60.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		

		Bitmap tmpSquared = Bitmap.createBitmap(source, x, y, size, size);
		
		// Reuse a pooled bitmap if one is available
		Bitmap bitmapOut = pool.get(size, size, Bitmap.Config.ARGB_8888);
		// pool.get returns null when no matching bitmap is pooled, so a new one is created
		// instead.
		if (bitmapOut == null) {
		    bitmapOut = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		// Now draw on the output canvas the input square Bitmap cropped
		Canvas canvas = new Canvas(bitmapOut);		
		
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(tmpSquared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		// Now return the output Bitmap value.
		return bitmapOut;
	}
	
	@Override
	public String getId() {
		// The id depends only on the class, so every instance reports the same id.
		return this.getClass().getName();
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {

		return circleCrop(pool, toTransform);
	}

}

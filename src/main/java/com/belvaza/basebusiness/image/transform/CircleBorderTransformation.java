/*
 * Glide bitmap transformation that takes the centred square of the source's shorter side and
 * strokes a circle in borderColor on it. It then paints that square through a circular shader onto
 * a size-by-size bitmap, leaving the corners outside the circle unpainted. The requested output
 * size is ignored.
 */
package com.belvaza.basebusiness.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.drarara.qhus.R;

public class CircleBorderTransformation extends BitmapTransformation {

	private int borderWidth;
	private @ColorInt int borderColor;
	
	//border width from resources; no border color is set
	public CircleBorderTransformation(Context context) {
		super(context);
		// getDimensionPixelSize converts the dimension resource to whole pixels for the current
		// screen density.
		borderWidth = context.getResources().getDimensionPixelSize(R.dimen.maign_5dp);
	}

	public CircleBorderTransformation(Context context, @ColorInt int borderColor, int borderWidth) {
		super(context);
		this.borderWidth = borderWidth;
		this.borderColor = borderColor;
	}
	
	private Bitmap circleWithBorder(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		int size = Math.min(source.getWidth(), source.getHeight());

		// Centring offsets: for example, a 300x200 source gives size 200, x 50, y 0 and r 100.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;


		float r = size / 2f;
		Bitmap tmpSquared = Bitmap.createBitmap(source, x, y, size, size);
		//draw circle line as background
		Canvas canvasBg = new Canvas(tmpSquared);
		Paint paintBg = new Paint();
		paintBg.setStyle(Paint.Style.STROKE);
		paintBg.setAntiAlias(true);
		paintBg.setColor(this.borderColor);
		paintBg.setStrokeWidth(borderWidth);
		// The stroke is centred on radius r, so only the inner half of borderWidth lies inside the
		// square.
		canvasBg.drawCircle(r, r, r, paintBg);
		// Reuse a pooled bitmap if one is available
		Bitmap bitmapOut = pool.get(size, size, Bitmap.Config.ARGB_8888);
		// pool.get returns null when no bitmap of this size and config is pooled, so a new one is
		// created instead.
		if (bitmapOut == null) {
		    bitmapOut = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		// Now draw on the output canvas the input square Bitmap cropped
		Canvas canvas = new Canvas(bitmapOut);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(tmpSquared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setAntiAlias(true);
		canvas.drawCircle(r, r, r, paint);

		// Now return the output Bitmap value.
		return bitmapOut;
	}
	
	@Override
	public String getId() {
		// The id depends only on the class, so instances with different colors or widths report
		// the same id.
		return this.getClass().getName();
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {

		return circleWithBorder(pool, toTransform);
	}

}

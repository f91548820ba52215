/*
 * Glide bitmap transformation that draws the source scaled into a square whose side is the source
 * width minus a 5-pixel margin on each side, with corners rounded by radius. It fills a rounded
 * rectangle as a mask, then draws the source into a layer composited with SRC_IN, so that only the
 * pixels inside the mask remain. A new bitmap is created each time, and the requested output size
 * is ignored.
 */
package com.belvaza.basebusiness.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A utility class for performing rounded-corner transformations on bitmaps.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

	private int radius;
	public RoundedCornersTransformation(Context context, int radius) {
        super(context);
		this.radius = radius;
    }
	
	private Bitmap roundCorners(BitmapPool pool, Bitmap source) { 
		if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        int margin = 5;
        // the output is square, sized from the source width
        int rectWidth = source.getWidth() - 2 * margin;
        // For example, a 200x150 source gives a 190x190 result, stretching the height. Widths of
        // 10 or less give a size that createBitmap rejects with an IllegalArgumentException.
        int rectHeight = source.getWidth() - 2 * margin;


        Drawable drawable = new BitmapDrawable(source);
        
		Bitmap result = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);

		// Draw the rounded mask, then the source clipped to it
        Canvas canvas = new Canvas(result);

        RectF rect = new RectF(0, 0, rectWidth, rectHeight);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The mask color never shows, because SRC_IN keeps the source's pixels only where the mask
        // has alpha.
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Bounds equal to the result size make the drawable scale the whole source to fill the
        // square.
        drawable.setBounds(0, 0, rectWidth, rectHeight);
        // The layer takes the SRC_IN paint, so when restore composites it, the source is clipped
        // to the rounded mask.
        canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return result;
    }
	
	@Override
	public String getId() {
		// The id depends only on the class, so instances with different radii report the same id.
		return this.getClass().getName();
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {

		return roundCorners(pool, toTransform);
	}

}

/*
 * Builds one composite bitmap from up to nine source bitmaps. compose asks GridLayout2 for tile
 * rectangles and scales and crops each source to its tile with ThumbnailUtils. mergeTiles then
 * paints the tiles one by one onto a blank canvas of the requested size, replacing the canvas
 * bitmap at every step.
 */
package com.belvaza.utils.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.ThumbnailUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageComposer {

    public static Bitmap compose(Context context, int width, int height, List<Bitmap> bitmaps) {
        Bitmap bitmap = null;
        // Counts outside 1 to 9 return null; within that range the layout has exactly one tile per
        // source, so layout.get(i) is always in range.
        if (bitmaps == null || bitmaps.size() == 0 || bitmaps.size() > 9) {
            return bitmap;
        }
        final int count = bitmaps.size();
        List<MyBitmap> layout = GridLayout2.layout(width, height, count);
        List<Bitmap> bitmaps1 = new ArrayList<Bitmap>();
        for (int i = 0; i < count; i++) {
            bitmaps1.add(ThumbnailUtils.extractThumbnail(bitmaps.get(i), (int) layout.get(i).width, (int) layout.get(i).height));
        }
        return mergeTiles(layout, bitmaps1, width, height);
    }

    /**
     * Array form of the list overload, with the same range check and steps.
     */
    public static Bitmap compose(Context context, int width, int height, Bitmap... bitmaps) {
        Bitmap bitmap = null;
        if (bitmaps == null || bitmaps.length == 0 || bitmaps.length > 9) {
            return bitmap;
        }
        final int count = bitmaps.length;
        List<MyBitmap> layout = GridLayout2.layout(width, height, count);
        List<Bitmap> bitmaps1 = new ArrayList<Bitmap>();
        for (int i = 0; i < count; i++) {
            bitmaps1.add(ThumbnailUtils.extractThumbnail(bitmaps[i], (int) layout.get(i).width, (int) layout.get(i).height));
        }
        return mergeTiles(layout, bitmaps1, width, height);
    }

    /**
     * Draws bmp2 over a copy of bmp1 at point and recycles both inputs, so neither may be used
     * after the call; returns null if any argument is null.
     */
    private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2, PointF point) {
        Bitmap bmOverlay = null;
        if (bmp1 == null || bmp2 == null || point == null) {
            return bmOverlay;
        }
        bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, point.x, point.y, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        if (bmp1 != null) {
            bmp1.recycle();
        }
        if (bmp2 != null) {
            bmp2.recycle();
        }
        return bmOverlay;
    }

    private static Bitmap mergeTiles(List<MyBitmap> tiles, List<Bitmap> bitmaps, int mergedBitmapWidth,
            int mergedBitmapHeight) {
        Bitmap bitmap = Bitmap.createBitmap(mergedBitmapWidth, mergedBitmapHeight, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < tiles.size(); i++) {
            // Each pass replaces the accumulated bitmap with a new one and recycles both the
            // previous accumulator and the tile thumbnail.
            bitmap = overlay(bitmap, bitmaps.get(i), new PointF(tiles.get(i).x, tiles.get(i).y));
        }
        return bitmap;
    }

}

/*
 * Bitmap helpers that can be chained. One captures the activity's decor view into a bitmap, one
 * shrinks a bitmap to a quarter of each dimension, and one blurs a mutable copy with a two-pass
 * stack blur. The capture and scale helpers return null when they have no source or the copy
 * fails. The blur allocates three int arrays the size of the image plus a division table, so its
 * memory use grows with both image size and radius.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

public class ImageUtils {
    public static Bitmap captureScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Enabling and building the drawing cache makes getDrawingCache return a snapshot of the
        // whole window; a null cache yields null.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache == null) {
            bitmap = null;
        } else {
            // Crops from the top-left corner to the display width and height; createBitmap throws
            // if these exceed the cache's own size.
            bitmap = Bitmap.createBitmap(drawingCache, 0, 0,
                    activity.getResources().getDisplayMetrics().widthPixels,
                    activity.getResources().getDisplayMetrics().heightPixels);
            // The cache is released once its pixels have been copied into the new bitmap.
            decorView.destroyDrawingCache();
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Each side is scaled by 0.25, e.g. 1080x1920 becomes 270x480, and the filter flag smooths
        // the result.
        matrix.postScale(0.25f, 0.25f);
        Bitmap createBitmap;
        if (bitmap != null) {
            try {
                // Any Exception thrown while creating the bitmap is printed and turned into a null
                // return.
                createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                createBitmap = null;
            }
        } else {
            createBitmap = null;
        }
        return createBitmap;
    }

    // Stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // The input bitmap is left unchanged because the blur works on a mutable copy; a radius
        // below 1 returns null rather than that copy.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            copy = null;
        } else {
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            // div is the window size. With radius 2, div is 5, halfDiv is 3 and divSum is 9, and
            // the weights r1 - |offset| are 1,2,3,2,1, which add up to 9, so a weighted sum
            // divided by divSum is a weighted average.
            int div = radius + radius + 1;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            int[] offsets = new int[Math.max(width, height)];
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // A lookup table replaces division. A channel sum is at most 255 * divSum, which is
            // below the table size of 256 * divSum.
            int[] divTable = new int[divSum * 256];
            for (int value = 0; value < divSum * 256; value++) {
                divTable[value] = value / divSum;
            }
            // A circular buffer of div RGB entries holding the pixels currently inside the window.
            int[][] stack = new int[div][3];
            int r1 = radius + 1;
            int rowOffset = 0;
            int index = 0;
            for (int y = 0; y < height; y++) {
                int blueInSum = 0;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenInSum = 0;
                for (int offset = -radius; offset <= radius; offset++) {
                    // At the start of a row, index equals y * width. Offsets below 0 reuse the
                    // row's first pixel and offsets past widthMax reuse its last, which is how the
                    // edges are padded.
                    int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + index];
                    int[] entry = stack[offset + radius];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = r1 - Math.abs(offset);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    // outSum holds the left half including the centre and inSum the right half;
                    // subtracting outSum from the sum lowers each weight by one when the window
                    // slides.
                    if (offset > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // The horizontal result is kept in separate channel arrays because the
                    // vertical pass reads from them, not from pixels.
                    red[index] = divTable[redSum];
                    green[index] = divTable[greenSum];
                    blue[index] = divTable[blueSum];
                    int newRedSum = redSum - redOutSum;
                    int newGreenSum = greenSum - greenOutSum;
                    int newBlueSum = blueSum - blueOutSum;
                    // This index points at the oldest entry, the pixel leaving the window; its
                    // slot is reused for the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newRedOutSum = redOutSum - entry[0];
                    int newGreenOutSum = greenOutSum - entry[1];
                    int newBlueOutSum = blueOutSum - entry[2];
                    if (y == 0) {
                        // Entry positions are computed on the first row and reused for all rows.
                        // With width 100 and radius 2, x = 98 gives min(101, 99) = 99.
                        offsets[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[offsets[x] + rowOffset];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    int newRedInSum = redInSum + entry[0];
                    int newGreenInSum = greenInSum + entry[1];
                    int newBlueInSum = blueInSum + entry[2];
                    redSum = newRedSum + newRedInSum;
                    greenSum = newGreenSum + newGreenInSum;
                    blueSum = newBlueSum + newBlueInSum;
                    // After the pointer advances, the entry at stackPointer is the new centre, so
                    // its values move from the in half to the out half.
                    stackPointer++;
                    stackPointer %= div;
                    int[] nextEntry = stack[stackPointer % div];
                    redOutSum = newRedOutSum + nextEntry[0];
                    greenOutSum = newGreenOutSum + nextEntry[1];
                    blueOutSum = newBlueOutSum + nextEntry[2];
                    redInSum = newRedInSum - nextEntry[0];
                    greenInSum = newGreenInSum - nextEntry[1];
                    blueInSum = newBlueInSum - nextEntry[2];
                    index++;
                }
                rowOffset += width;
            }
            for (int x = 0; x < width; x++) {
                int blueInSum = 0;
                // yOffset starts radius rows above the column, and Math.max(0, yOffset) clamps
                // those reads to row 0.
                int yOffset = -radius * width;
                int redInSum = 0;
                int blueOutSum = 0;
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenInSum = 0;
                for (int offset = -radius; offset <= radius; offset++) {
                    int source = Math.max(0, yOffset) + x;
                    int[] entry = stack[offset + radius];
                    entry[0] = red[source];
                    entry[1] = green[source];
                    entry[2] = blue[source];
                    int weight = r1 - Math.abs(offset);
                    redSum = red[source] * weight + redSum;
                    greenSum = green[source] * weight + greenSum;
                    blueSum = blue[source] * weight + blueSum;
                    if (offset > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (offset < heightMax) {
                        yOffset += width;
                    }
                }
                int position = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++) {
                    // The ~0xffffff mask keeps the original alpha byte, and only the RGB bits are
                    // replaced by the averaged values.
                    pixels[position] = ~0xffffff & pixels[position] | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    int newRedSum = redSum - redOutSum;
                    int newGreenSum = greenSum - greenOutSum;
                    int newBlueSum = blueSum - blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newRedOutSum = redOutSum - entry[0];
                    int newGreenOutSum = greenOutSum - entry[1];
                    int newBlueOutSum = blueOutSum - entry[2];
                    if (x == 0) {
                        // The same offsets array is reused here for row starts, clamped to the
                        // last row; it is sized max(width, height) so that it fits both passes.
                        offsets[y] = Math.min(y + r1, heightMax) * width;
                    }
                    int next = offsets[y] + x;
                    entry[0] = red[next];
                    entry[1] = green[next];
                    entry[2] = blue[next];
                    int newRedInSum = redInSum + entry[0];
                    int newGreenInSum = greenInSum + entry[1];
                    int newBlueInSum = blueInSum + entry[2];
                    redSum = newRedSum + newRedInSum;
                    greenSum = newGreenSum + newGreenInSum;
                    blueSum = newBlueSum + newBlueInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] nextEntry = stack[stackPointer];
                    redOutSum = newRedOutSum + nextEntry[0];
                    greenOutSum = newGreenOutSum + nextEntry[1];
                    blueOutSum = newBlueOutSum + nextEntry[2];
                    redInSum = newRedInSum - nextEntry[0];
                    greenInSum = newGreenInSum - nextEntry[1];
                    blueInSum = newBlueInSum - nextEntry[2];
                    position += width;
                }
            }
            // The blurred pixels are written into the copy, which is what the method returns.
            copy.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return copy;
    }
}

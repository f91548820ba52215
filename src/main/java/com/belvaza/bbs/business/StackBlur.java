/*
 * Blurs a bitmap with the stack blur method, a weighted moving average whose cost per pixel does
 * not grow with the radius. A horizontal pass blurs each row into separate red, green and blue
 * arrays. A vertical pass then blurs those columns and writes them back over the pixels, keeping
 * alpha. Each pass slides a ring buffer of 2 * radius + 1 pixels and updates running sums rather
 * than re-adding the whole window.
 */
package com.belvaza.bbs.business;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class StackBlur
{

  public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap)
  {
    Bitmap bitmap;
    // With canReuseInBitmap, the source is blurred in place and must be mutable. Otherwise a
    // mutable copy is blurred and the source is left untouched.
    if (canReuseInBitmap)
    {
      bitmap = source;
    }
    else
    {
      bitmap = source.copy(source.getConfig(), true);
    }
    // A radius below 1 returns null instead of a bitmap.
    if (radius < 1)
    {
      bitmap = null;
    }
    else
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int[] pixels = new int[width * height];
      bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
      int widthMax = width - 1;
      int heightMax = height - 1;
      int size = width * height;
      int div = radius + radius + 1;
      int[] reds = new int[size];
      int[] greens = new int[size];
      int[] blues = new int[size];
      int[] vmin = new int[Math.max(width, height)];
      // divSum is radius + 1, and the weights radius + 1 - |i| add up to its square. For radius 2
      // the weights are 1, 2, 3, 2, 1, totalling 9.
      int divSum = div + 1 >> 1;
      int divSumSquared = divSum * divSum;
      int[] dv = new int[divSumSquared * 256];
      // Lookup table that divides a weighted sum by that total. Its 256 * divSumSquared entries
      // exceed the largest possible sum, which is 255 times the total.
      for (int i = 0; i < divSumSquared * 256; i++)
      {
        dv[i] = i / divSumSquared;
      }
      int[][] stack = (int[][]) Array.newInstance(int.class, new int[] { div, 3 });
      int r1 = radius + 1;
      int rowStart = 0;
      int index = 0;

      // horizontal pass
      for (int y = 0; y < height; y++)
      {
        int bInSum = 0;
        int rInSum = 0;
        int gInSum = 0;
        int bOutSum = 0;
        int gOutSum = 0;
        int rOutSum = 0;
        int bSum = 0;
        int gSum = 0;
        int rSum = 0;
        // Primes the window centred on column 0, repeating the edge pixel for the columns left of
        // the row. inSum holds the right half and outSum holds the left half including the centre.
        for (int i = -radius; i <= radius; i++)
        {
          int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
          int[] entry = stack[i + radius];
          entry[0] = (0xff0000 & pixel) >> 16;
          entry[1] = (0xff00 & pixel) >> 8;
          entry[2] = pixel & 0xff;
          int weight = r1 - Math.abs(i);
          rSum += entry[0] * weight;
          gSum += entry[1] * weight;
          bSum += weight * entry[2];
          if (i > 0)
          {
            rInSum += entry[0];
            gInSum += entry[1];
            bInSum += entry[2];
          }
          else
          {
            rOutSum += entry[0];
            gOutSum += entry[1];
            bOutSum += entry[2];
          }
        }
        int stackPointer = radius;
        // Each step writes the average and drops the outgoing half from the sum. It then replaces
        // the oldest ring entry with the pixel radius + 1 to the right, clamped to the last
        // column, and adds the incoming half. Finally it moves the new centre from the in sums to
        // the out sums.
        for (int x = 0; x < width; x++)
        {
          reds[index] = dv[rSum];
          greens[index] = dv[gSum];
          blues[index] = dv[bSum];
          rSum -= rOutSum;
          gSum -= gOutSum;
          bSum -= bOutSum;
          int[] entry = stack[(stackPointer - radius + div) % div];
          rOutSum -= entry[0];
          gOutSum -= entry[1];
          bOutSum -= entry[2];
          if (y == 0)
          {
            vmin[x] = Math.min(x + radius + 1, widthMax);
          }
          int pixel = pixels[vmin[x] + rowStart];
          entry[0] = (0xff0000 & pixel) >> 16;
          entry[1] = (0xff00 & pixel) >> 8;
          entry[2] = pixel & 0xff;
          rInSum += entry[0];
          gInSum += entry[1];
          bInSum += entry[2];
          rSum += rInSum;
          gSum += gInSum;
          bSum += bInSum;
          stackPointer++;
          stackPointer %= div;
          int[] next = stack[stackPointer % div];
          rOutSum += next[0];
          gOutSum += next[1];
          bOutSum += next[2];
          rInSum -= next[0];
          gInSum -= next[1];
          bInSum -= next[2];
          index++;
        }
        rowStart += width;
      }

      // vertical pass
      for (int x = 0; x < width; x++)
      {
        int bInSum = 0;
        // yp starts radius rows above the top. Math.max pins those rows to row 0, and yp stops
        // advancing at the last row when the image is shorter than the window.
        int yp = -radius * width;
        int rInSum = 0;
        int bOutSum = 0;
        int gOutSum = 0;
        int rOutSum = 0;
        int bSum = 0;
        int gSum = 0;
        int rSum = 0;
        int gInSum = 0;
        for (int i = -radius; i <= radius; i++)
        {
          int position = Math.max(0, yp) + x;
          int[] entry = stack[i + radius];
          entry[0] = reds[position];
          entry[1] = greens[position];
          entry[2] = blues[position];
          int weight = r1 - Math.abs(i);
          rSum = reds[position] * weight + rSum;
          gSum = greens[position] * weight + gSum;
          bSum = blues[position] * weight + bSum;
          if (i > 0)
          {
            rInSum += entry[0];
            gInSum += entry[1];
            bInSum += entry[2];
          }
          else
          {
            rOutSum += entry[0];
            gOutSum += entry[1];
            bOutSum += entry[2];
          }
          if (i < heightMax)
          {
            yp += width;
          }
        }
        int position = x;
        int stackPointer = radius;
        for (int y = 0; y < height; y++)
        {
          // ~0xffffff keeps the original alpha byte and replaces the colour bytes with the
          // averaged channels.
          pixels[position] = ~0xffffff & pixels[position] | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
          rSum -= rOutSum;
          gSum -= gOutSum;
          bSum -= bOutSum;
          int[] entry = stack[(stackPointer - radius + div) % div];
          rOutSum -= entry[0];
          gOutSum -= entry[1];
          bOutSum -= entry[2];
          if (x == 0)
          {
            vmin[y] = Math.min(y + r1, heightMax) * width;
          }
          int source2 = vmin[y] + x;
          entry[0] = reds[source2];
          entry[1] = greens[source2];
          entry[2] = blues[source2];
          rInSum += entry[0];
          gInSum += entry[1];
          bInSum += entry[2];
          rSum += rInSum;
          gSum += gInSum;
          bSum += bInSum;
          stackPointer++;
          stackPointer %= div;
          int[] next = stack[stackPointer];
          rOutSum += next[0];
          gOutSum += next[1];
          bOutSum += next[2];
          rInSum -= next[0];
          gInSum -= next[1];
          bInSum -= next[2];
          position += width;
        }
      }
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    return bitmap;
  }
}

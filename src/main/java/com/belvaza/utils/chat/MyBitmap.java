/*
 * Position and size in pixels of one tile in a composed image; the static devide enters
 * GridLayout2's height calculation.
 */
package com.belvaza.utils.chat;

public class MyBitmap {

    float x;
    float y;
    float width;
    float height;
    static int devide = 1;
    int index = -1;

    @Override
    public String toString() {
        return "MyBitmap [x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", devide=" + devide
                + ", index=" + index + "]";
    }

}

/*
 * Parcelable holder that travels in fragment arguments. writeToParcel and the Parcel constructor
 * must write and read url, bounds, bitmap and size in the same order, because a parcel is read
 * back by position and not by name.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A thumbnail shown in a list: the full image URL, the thumbnail's bounds on screen (where the
 * zoom animation starts and ends), its bitmap if already loaded, and the file size text.
 */
public class ThumbViewInfo implements Parcelable {

    private String url;
    /**
     * Starts as an empty Rect, so an info whose bounds are never set carries a zero-size rectangle
     * rather than null.
     */
    private Rect bounds = new Rect();
    private Bitmap bitmap;
    private String size;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        // Rect and Bitmap are Parcelable themselves; readParcelable needs their class loader to
        // rebuild them and returns null where null was written.
        bounds = in.readParcelable(Rect.class.getClassLoader());
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        size = in.readString();
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Rect getBounds() { return bounds; }
    public void setBounds(Rect bounds) { this.bounds = bounds; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
        // The bitmap's pixel data is written in full and adds to the parcel's size.
        dest.writeParcelable(bitmap, flags);
        dest.writeString(size);
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}

// Stand-in for the GifView widget, which no registry serves: shows an animated GIF resource through android-gif-drawable.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifDrawable;

public class GifView extends ImageView {
	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		try {
			setImageDrawable(new GifDrawable(getResources(), resId));
		} catch (Exception e) {
			setImageResource(resId);
		}
	}
}

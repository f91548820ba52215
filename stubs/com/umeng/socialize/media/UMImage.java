// Stand-in for the Umeng share/analytics SDK, which no registry serves: an image to share, kept as given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private final Object source;

	public UMImage(Context context, Bitmap bitmap) {
		this.source = bitmap;
	}

	public UMImage(Context context, String url) {
		this.source = url;
	}

	public UMImage(Context context, int resId) {
		this.source = resId;
	}

	public UMImage(Context context, Integer resId) {
		this.source = resId;
	}

	public Object getSource() {
		return source;
	}
}

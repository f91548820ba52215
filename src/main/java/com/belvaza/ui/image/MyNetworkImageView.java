/*
 * PhotoView subclass that adapts each bitmap it is given. Bitmaps larger than the GL texture limit
 * switch the view to a software layer, very tall images start zoomed to fill the screen width, and
 * a registered listener is told after each non-null bitmap is set. A null bitmap is ignored
 * entirely.
 */
package com.belvaza.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoView;

public class MyNetworkImageView extends PhotoView {

	private OnImageSetListener listener;

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null && exceedsMaxTextureSize(bm.getWidth(), bm.getHeight())) {
			// Falls back to software rendering for an oversized bitmap; nothing here switches back
			// for later, smaller bitmaps.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (bm != null) {
			super.setImageBitmap(bm);
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			adjustScale(this, bm.getWidth(), bm.getHeight(), screenWidth,
					screenHeight);
			if (listener != null) {
				listener.onImageSet();
			}
		}
	}

	public void setListener(OnImageSetListener listener) {
		this.listener = listener;
	}

	public MyNetworkImageView(Context context) {
		super(context);
	}

	public MyNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnImageSetListener {
		public void onImageSet();
	}

	/**
	 * Applies only when the width is under a third of the height (integer division). A 300x1200
	 * image on a 1080x1920 screen: 300 < 400, fitted width 1920/1200*300 = 480, scale 1080/480 =
	 * 2.25. That gives max 4.5, medium 2.25 and min 1, and the view opens at 2.25, anchored
	 * top-left, without animation.
	 */
	private void adjustScale(IPhotoView photoView, int width, int height,
			int screenWidth, int screenHeight) {
		// Very tall images start zoomed so that they fill the screen width
		if (width < height / 3) {
			float fittedWidth = (float) screenHeight / height * width;
			float scale1 = screenWidth / fittedWidth;
			photoView.setMaximumScale(scale1 * 2);
			photoView.setMediumScale(scale1);
			photoView.setMinimumScale(1);

			photoView.setScale(scale1, 0f, 0f, false);
		}

	}

	/**
	 * Reads GL_MAX_TEXTURE_SIZE into a one-element array; if the value stays 0, 2048 is used as
	 * the limit instead. Either way, a bitmap is too large when either side exceeds the limit.
	 */
	private boolean exceedsMaxTextureSize(int w, int h) {
		int[] maxSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
		if (maxSize[0] > 0) {
			System.out.println("---------HardwareAccelerated max size: ("
					+ maxSize[0] + ", " + maxSize[0] + "), origin: (" + w
					+ ", " + h + ")");
			return (w > maxSize[0]) || (h > maxSize[0]);
		} else {
			// It's possible that the value remains unchanged. In this situation,
			// use a fixed value, say 2048.
			System.out.println("---------HardwareAccelerated max size: (" + 2048
					+ ", " + 2048 + "), origin: (" + w + ", " + h + ")");
			return (w > 2048) || (h > 2048);
		}

	}

}

/*
 * Frame layout that watches for screenshots while its window is visible. Each constructor leads to
 * the three-argument one, which creates a ScreenShotObserver and gives it a ScreenShotShotListener
 * holding this layout. Window visibility changes then start and stop the observer. compressBitmap
 * is the helper the screenshot callbacks use to turn a captured bitmap into bytes for the next
 * screen.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belvaza.ui.screenshot.ScreenShotObserver;

import java.io.ByteArrayOutputStream;

public class ScreenShotBbsFrameLayout extends FrameLayout {

	private static final long TIMEOUT_MS = 1 * 1000L;
	private static final long SHOT_DELAY_MS = 3 * 1000L;
	private static final long DEFAULT_INTERVAL_MS = 1 * 1000L;
	private CountDownTimer countDownTimer;
	private View contentView;
	private ScreenShotObserver screenShotObserver;
	public static final String TAG = "ScreenShotFrameLayout";

	public ScreenShotBbsFrameLayout(@NonNull Context context) {
		this(context, null);
	}

	public ScreenShotBbsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScreenShotBbsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initObserver();
	}

	private void initObserver() {
		screenShotObserver = ScreenShotObserver.newInstance(getContext());
		screenShotObserver.setListener(new ScreenShotShotListener(this));
	}

	/**
	 * Encodes the whole bitmap as JPEG at quality 100 into memory and returns the bytes, so a
	 * large screenshot gives a large array.
	 */
	final byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Listening starts only when the window becomes VISIBLE; INVISIBLE and GONE both stop it,
		// so screenshots taken while the window is hidden are not handled.
		if (visibility == VISIBLE) {
			screenShotObserver.startListen();
		} else {
			screenShotObserver.stopListen();
		}
	}
}

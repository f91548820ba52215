/*
 * Shows one image inside the photo viewer, choosing a loader from the path: a remote gif is
 * downloaded on a background thread, a local gif is decoded with GifDrawable, a local still image
 * goes through imageLoader, and a remote still image goes through Glide. While the full image
 * loads, photoViewPre shows the bitmap passed in the arguments. onCreateView must run initViews
 * before initData, because initData reads the arguments straight into those views. The flags
 * loading, gifLoaded, gifShown and viewReady, plus cachedBitmap, are shared with the listener and
 * callback objects and with the hosting PhotoActivity.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.widget.ProgressView;
import com.belvaza.im.http.ApiClient;
import com.belvaza.rest.callback.GifFileRequest;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Base64Util;
import com.belvaza.utils.Logger2;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class PhotoFragment extends Fragment implements View.OnClickListener {

	public static final String KEY_IS_TRANS_PHOTO = "is_trans_photo";

	boolean transPhoto = false;
	/**
	 * 根布局，用于设置背景色
	 */
	FrameLayout rootView;
	/**
	 * 可缩放的imageView
	 */
	SmoothImageView photoView;
	/**
	 * 显示预览图
	 */
	SmoothImageView photoViewPre;
	/**
	 * 显示gif的imagView
	 */
	ImageView gifImageView;
	/**
	 * 显示进度的view
	 */
	ProgressView loadingView;
	/**
	 * 图片路径
	 */
	String path;

	String size;

	/**
	 * 已缓存的图片，可见时直接显示
	 */
	Bitmap cachedBitmap;
	
	public static final String KEY_PATH = "key_path";
	public static final String KEY_BITMAP = "key_bitmap";
	public static final String KEY_SIZE = "key_size";

	/**
	 * Scales a 0..1 alpha to 0..255, clamps it and puts it in the top byte. For example, 0.5 gives
	 * 127 after truncating 127.5, so black becomes 0x7F000000, and 1.2 gives 306, which is clamped
	 * to 255.
	 */
	public static int withAlpha(float originalAlpha, int color) {
		int alpha = (int) (originalAlpha * 255.0f);
		alpha = Math.max(0, Math.min(255, alpha));
		return (alpha << 24) + (color & 0x00ffffff);
	}

	private SystemApplication application;

	/**
	 * Set by initViews and cleared by onDestroyView; setUserVisibleHint checks it because the
	 * pager can call it when no views exist.
	 */
	private boolean viewReady;

	private void initViews(View contentView) {
		loadingView = (ProgressView) contentView.findViewById(R.id.loading);
		photoView = (SmoothImageView) contentView.findViewById(R.id.photoView);
		photoViewPre = (SmoothImageView) contentView.findViewById(R.id.photoView_pre);
		gifImageView = (ImageView) contentView.findViewById(R.id.imageView_gif);
		rootView = (FrameLayout) contentView.findViewById(R.id.rootView);
		// A click on the gif starts the same exit as onClick.
		gifImageView.setOnClickListener(this);
		photoViewPre.setZoomEnabled(false);
		viewReady = true;
	}

	private void showLocalGif(String url) {
		Logger2.debug("showLocalGifImageView");
		loading = true;
		// On an empty url or a missing file nothing is shown and gifLoaded stays false, so
		// loadIfSelected will not retry.
		if (TextUtils.isEmpty(url) || !ApiClient.fileExists(path)) {
			return;
		}
		try {
			GifDrawable gifDrawable = new GifDrawable(url);
			gifImageView.setImageDrawable(gifDrawable);
			loadingView.setVisibility(View.GONE);
			gifLoaded = true;
			gifShown = true;
			if (transPhoto) {
				((PhotoActivity) getActivity()).setTransitionComplete(true);
			}
		} catch (Exception e) {
			Logger2.errorMessage("loadGif---exception----->" + e.getMessage());
			// Decoding failed: gifLoaded without gifShown is exactly the case loadIfSelected
			// retries.
			gifLoaded = true;
			gifShown = false;
		} finally {
			System.gc();
			// Runs on both outcomes, so the progress view never stays up after an attempt.
			loadingView.setVisibility(View.GONE);
		}
	}
	
	private void initData() {
		Bundle bundle =  getArguments();
		if (bundle != null) {
			path = bundle.getString(KEY_PATH);
			size = bundle.getString(KEY_SIZE);
			// size is a decimal string; when it is absent or empty the total is 0.
			if (!TextUtils.isEmpty(size)) {
				loadingView.setTotalSize(Integer.parseInt(size));
			} else {
				loadingView.setTotalSize(0);
			}
			transPhoto = bundle.getBoolean(KEY_IS_TRANS_PHOTO, false);
			Bitmap bmp = bundle.getParcelable(KEY_BITMAP);
			if (bmp != null) {
				photoViewPre.setImageBitmap(bmp);
				// During a transition the full image loads here only if the activity already
				// reports the transition complete.
				if (!transPhoto) {
					loadImage();
				} else if (((PhotoActivity) getActivity()).isTransitionComplete()) {
					loadImage();
				}
			} else {
				loadImage();
			}
			Rect rect2 = bundle.getParcelable(PhotoFragment.KEY_START_BOUNDS);
			if (rect2 != null) {
				photoViewPre.setStartBounds(rect2);
				photoView.setStartBounds(rect2);
			}
		}
		// 设置背景色
		if (!transPhoto) {
			// Without a transition the background is opaque black; a gif under a transition keeps
			// the layout's own background.
			rootView.setBackgroundColor(Color.BLACK);
		} else {
			if (!path.endsWith("gif")) {
				rootView.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		PhotoTapListener tapListener = new PhotoTapListener(this);
		photoView.setOnViewTapListener(tapListener);
		photoViewPre.setOnViewTapListener(tapListener);

		photoView.setOnScaleChangeListener(new ScaleChangeListener(this));
		// 退出动画监听器
		photoView.setExitAnimationListener(new ExitAnimationListener(this));
		// 长按监听器
		photoView.setOnLongClickListener(new PhotoLongClickListener(this));
		gifImageView.setOnLongClickListener(new GifLongClickListener(this));

	}

	final void loadImage() {
		if (path.endsWith("gif") && !TextUtils.isEmpty(Uri.parse(path).getHost())) {// 动画
			// Unused views are detached so only the view that will hold the result stays in the
			// layout.
			rootView.removeView(photoView);
			downloadGif();
		} else if (TextUtils.isEmpty(Uri.parse(path).getHost())) {
			rootView.removeView(gifImageView);
			if (!path.endsWith("gif")) {
				imageLoader.loadBitmap(path, new DownloadCallback(this));
			} else {
				rootView.removeView(photoViewPre);
				rootView.removeView(photoView);
				showLocalGif(path);
			}
		} else {// 普通图片
			showBitmapImage();
		}
	}

	/**
	 * Restored onto loadingView in onResume while a download is still pending.
	 */
	int savedProgress; // 保存的进度条进度值

	/**
	 * Checked in onResume and cancelled in onDestroy.
	 */
	FutureTarget<File> futureTarget;

	private void downloadGif() {
		Logger2.debug("--gif\u5f00\u59cb\u4e0b\u8f7d");
		loading = true;
		new GifDownloadThread(this).start();
	}

	@SuppressWarnings("unused")
	private void loadRemoteGif() {
		Logger2.debug("showGif");
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setTotalSize(-1);
		loading = true;
		application.getRequestQueue().add(new GifFileRequest(path, new GifSuccessListener(this), new GifErrorListener(this)));
	}

	private void showBitmapImage() {
		rootView.removeView(gifImageView);
		loadWithGlide();
	}

	private void loadWithGlide() {
		// Glide.with needs an activity, so nothing loads while the fragment is detached.
		if (getActivity() != null) {
			Glide.with(getActivity()).load(path).asBitmap().dontAnimate().listener(new GlideLoadListener(new ImageLoadCallback(this))).into(new GlideTarget(this));
		}
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public void playEnterAnimation() {
		photoViewPre.startEnterTransform(new EnterAnimationCallback(this));
	}

	public void setBackgroundColor(int color) {
		rootView.setBackgroundColor(color);
	}

	public void setTransformListener(SmoothImageView.TransformListener transformListener) {
		// Hides the progress so it does not cover the transform animation.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		photoViewPre.startTransform(transformListener);
		photoView.startTransform(transformListener);
	}

	private boolean loading = false;

	boolean gifLoaded = false;
	boolean gifShown = false;

	boolean destroyed = false;

	public void loadIfSelected(boolean isFirst) {
		// Reloads only the first page, and only after a gif attempt that failed to display.
		if (isFirst && gifLoaded && !gifShown) {
			loadImage();
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void exitPhoto() {
		loadingView.setVisibility(View.GONE);
		Drawable drawable = gifImageView.getDrawable();
		Bitmap bitmap = null;
		// A gif is turned into a still bitmap in photoView so the exit animation runs on a plain
		// image. If conversion fails, the activity finishes with no transition, and without a gif
		// drawable the exit animation runs directly.
		if (drawable != null) {
			bitmap = Base64Util.drawableToBitmap(drawable);
			if (bitmap != null) {
				rootView.removeView(photoViewPre);
				rootView.removeView(gifImageView);
				photoView.setImageBitmap(bitmap);
				// photoView is re-added only if loadImage had detached it; removeView on a view
				// that is not a child does nothing.
				if (photoView.getParent() == null) {
					rootView.addView(photoView);
				}
				((PhotoActivity) getActivity()).exitWithAnimation();
			} else {
				getActivity().finish();
				getActivity().overridePendingTransition(0, 0);
			}
		} else {
			((PhotoActivity) getActivity()).exitWithAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		exitPhoto();
	}

	public void cancelLoading() {
		destroyed = true;
		// May be called before onCreateView has created the views.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bbs_fragment_image_photo_layout, container, false);
		// Supplies the request queue used by loadRemoteGif.
		application = BeanFactoryHelper.getInstance().getBean(SystemApplication.class);
		initViews(rootView);
		initData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (futureTarget != null) {
			// cancel(true) may interrupt the download thread.
			futureTarget.cancel(true);
		}
		if (imageLoader != null) {
			imageLoader.cancelAll();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewReady = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Progress is shown again only while the gif download is still pending.
		if (futureTarget != null && !futureTarget.isDone() && !futureTarget.isCancelled()) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setProgress(savedProgress);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads lazily when the page becomes visible and photoView has no image, preferring a
		// bitmap already cached by a callback.
		if (isVisibleToUser && viewReady && !photoView.isImageLoaded()) {// 是当前展示的Fragment
			if (cachedBitmap != null) {
				photoView.setImageBitmap(cachedBitmap);
			} else {
				loadImage();
			}
		}
	}

	public static final String KEY_START_BOUNDS = "startBounds";
}

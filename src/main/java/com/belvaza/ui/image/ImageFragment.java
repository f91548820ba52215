/*
 * Displays one image of the pager and animates it between its thumbnail bounds and full screen.
 * onCreate reads the URL, the thumbnail info and the enter flag, and saved state overrides that
 * flag. onCreateView finds the views and calls playEnterAnimation, which either loads at once or
 * first animates a thumbnail copy and leaves loading to its end listener. loadImage chooses a path
 * from whether the URL ends in "gif" and whether it has a host: remote GIFs go to a background
 * thread, local files go to ImageLoader or GifDrawable, and other remote images go to Glide.
 */
package com.belvaza.ui.image;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.drarara.qhus.R;
import com.belvaza.im.http.ApiClient;
import com.belvaza.utils.Logger2;

import pl.droidsonroids.gif.GifDrawable;

public class ImageFragment extends Fragment {
	public static String KEY_INDEX = "index";
	public static String KEY_PATH = "path";
	public static String KEY_THUMB = "thumb";
	public static String KEY_ANIM = "anim";

	MyNetworkImageView photoView;
	ImageView animView;
	ImageView gifView;
	/**
	 * Holds the start bounds and the thumbnail URL; both the enter and the exit animation read its
	 * bounds.
	 */
	private ThumbViewInfo thumbInfo;

	FrameLayout rootLayout;
	/**
	 * True only until the enter animation has started once. It is saved with the instance state,
	 * so a recreated fragment does not replay the animation.
	 */
	private boolean shouldPlayEnter;

	String imageUrl;
	ProgressBar progressBar;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private View.OnClickListener clickListener = new ImageClickListener(this);

	/**
	 * If decoding fails, the error is only logged and the spinner stays, because hideLoading runs
	 * only after the drawable is set.
	 */
	private void loadGif(String imagePath) {
		if (!TextUtils.isEmpty(imagePath)
				&& ApiClient.fileExists(imageUrl)) {
			try {
				GifDrawable gifDrawable = new GifDrawable(imagePath);
				gifView.setImageDrawable(gifDrawable);
				hideLoading();
			} catch (Exception e) {
				Logger2.errorMessage("loadGif---exception----->"+e.getMessage());
			} finally {
				System.gc();
			}
		}
	}

	private void startGifLoad() {
		new GifLoadThread(this).start();

	}

	final void loadImage() {
		// The "gif" suffix test is case-sensitive, so "x.GIF" takes the still-image path. An empty
		// host marks a local file path.
		if (imageUrl.endsWith("gif")
				&& !TextUtils.isEmpty(Uri.parse(imageUrl).getHost())) {
			startGifLoad();
		} else if (TextUtils.isEmpty(Uri.parse(imageUrl).getHost())) {// 加载本地图片
			photoView.setZoomable(true);
			if (!imageUrl.endsWith("gif")) {
				// A non-null return is shown at once; the listener is bound to this fragment.
				Bitmap bitmap = imageLoader.loadBitmap(imageUrl, new BitmapLoadListener(this));
				if (bitmap != null) {
					photoView.setImageBitmap(bitmap);
				}
			} else {
				loadGif(imageUrl);
			}

		} else {

			Glide.with(this).load(imageUrl).asBitmap().into(new GlideBitmapTarget(this));
		}

	}

	/**
	 * Removes both the spinner and the thumbnail overlay once a real image is on screen.
	 */
	final void hideLoading() {
		progressBar.setVisibility(View.GONE);
		animView.setVisibility(View.GONE);
	}

	private void playEnterAnimation() {
		animView.setVisibility(View.GONE);

		// Full background alpha matches the value the enter animation would end at, so both
		// branches load over the same opaque backdrop.
		if (!shouldPlayEnter) {// 不显示进入动画
			progressBar.setVisibility(View.VISIBLE);
			rootLayout.getBackground().setAlpha(0xff);
			loadImage();
			return;
		}
		// Cleared before animating, so any later call to this method, for example from a recreated
		// view, goes straight to loading.
		shouldPlayEnter = false;
		RequestManager requestManager = Glide.with(this);
		requestManager.load(thumbInfo.getUrl()).into(animView);

		final int left = thumbInfo.getBounds().left;
		final int top = thumbInfo.getBounds().top;
		final int viewWidth = thumbInfo.getBounds().width();
		final int viewHeight = thumbInfo.getBounds().height();

		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animView
				.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		params.height = viewHeight;
		params.width = viewWidth;
		animView.requestLayout();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		final int screenWidth = displayMetrics.widthPixels;
		final int screenHeight = displayMetrics.heightPixels;

		// This is the height the thumbnail reaches when scaled to screen width with its aspect
		// ratio kept. A 200x100 thumbnail on a 1080x1920 screen gives 1080/200*100 = 540, and the
		// y target (1920-540)/2 = 690 centres it vertically.
		final float totalHeight = (float) screenWidth / viewWidth * viewHeight;

		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300L);

		// Five values animate together over 300 ms: position to the left edge and the centred top,
		// size to full width and scaled height, and background alpha from 0 to 255. The update
		// listener applies them to params.
		animator.setValues(PropertyValuesHolder.ofInt("x", left, 0),
				PropertyValuesHolder.ofInt("y", top,
						(int) (screenHeight - totalHeight) / 2),
				PropertyValuesHolder.ofInt("w", viewWidth, screenWidth),
				PropertyValuesHolder.ofInt("h", viewHeight, (int) totalHeight),
				PropertyValuesHolder.ofInt("a", 0, 255));

		animator.addUpdateListener(new ZoomUpdateListener(this, params)); // 动画监听
		// The end listener receives the request manager that loaded the thumbnail.
		animator.addListener(new ZoomEndListener(this, requestManager)); // 动画结束
		animator.start();
	}

	/**
	 * Reverses the entry: the view runs from the full screen rectangle (0, 0, screen width, screen
	 * height) back to the thumbnail bounds while alpha falls from 255 to 0. It acts on the GIF
	 * view for "gif" URLs and on the photo view otherwise.
	 */
	private void playExitAnimation() {
		final int left = thumbInfo.getBounds().left;
		final int top = thumbInfo.getBounds().top;
		final int viewWidth = thumbInfo.getBounds().width();
		final int viewHeight = thumbInfo.getBounds().height();

		ImageView imageView;
		if (imageUrl.endsWith("gif")) {
			imageView = gifView;
		} else {
			imageView = photoView;
		}
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView
				.getLayoutParams();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300L);

		animator.setValues(PropertyValuesHolder.ofInt("x", 0, left),
				PropertyValuesHolder.ofInt("y", 0, top),
				PropertyValuesHolder.ofInt("w", screenWidth, viewWidth),
				PropertyValuesHolder.ofInt("h", screenHeight, viewHeight),
				PropertyValuesHolder.ofInt("a", 255, 0));
		animator.addUpdateListener(new ExitUpdateListener(this, params, imageView));// 动画监听
		animator.addListener(new ExitEndListener(this)); // 动画结束监听
		animator.start();
	}

	final void finishActivity() {
		getActivity().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		bundle.getInt(KEY_INDEX, 0);
		imageUrl = bundle.getString(KEY_PATH);
		thumbInfo = bundle.getParcelable(KEY_THUMB);
		shouldPlayEnter = bundle.getBoolean(KEY_ANIM, false);
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_ANIM)) {
				shouldPlayEnter = savedInstanceState.getBoolean(KEY_ANIM);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(R.layout.item_zoom_image_view, container, false);
		gifView = (ImageView) rootLayout.findViewById(R.id.imageView1);
		animView = (ImageView) rootLayout.findViewById(R.id.iv_anim);
		// Made clickable so the GIF view receives the same click listener as the photo view.
		gifView.setClickable(true);
		gifView.setOnClickListener(clickListener);

		photoView = (MyNetworkImageView) rootLayout
				.findViewById(R.id.photoView1);
		photoView.setOnClickListener(clickListener);
		photoView.setOnViewTapListener(new ImageTapListener(this));
		progressBar = (ProgressBar) rootLayout
				.findViewById(com.belvaza.zbar.R.id.progressBar1);
		photoView.setListener(new ImageLoadedCallback(this));
		// Called last because both the animation and the loading paths use every view found above.
		playEnterAnimation();

		return rootLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			// Stops pending ImageLoader requests when the fragment is destroyed.
			imageLoader.cancelAll();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores whether the enter animation is still pending; onCreate reads it back.
		outState.putBoolean(KEY_ANIM, shouldPlayEnter);
		super.onSaveInstanceState(outState);
	}
}

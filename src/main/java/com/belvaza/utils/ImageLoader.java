/*
 * Wraps Glide in a fluent builder built around a single shared instance. load() creates a request
 * and resets the shared static options; placeholder(), circle(), transform2() and the listener
 * setters then adjust that request, and into() applies the stored options and starts loading into
 * an ImageView. Because all options live in static fields, calls have to follow that order, one
 * chain at a time. The nested BitmapTransformation classes reshape bitmaps: circle, bordered
 * circle, rounded corners, and a white-backed blur. loadInto takes a separate path that reports
 * image exposure.
 */
package com.belvaza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.drarara.qhus.R;
import com.belvaza.bbs.business.StackBlur;
import com.belvaza.support.SystemApplication;

/**
 * 封装Glide加载图片
 */
public class ImageLoader {
	/**
	 * All builder state is static and load() overwrites it, so only one load-configure-into chain
	 * can be in progress at a time. The options below always apply to whichever request load()
	 * created last.
	 */
	private static DrawableRequestBuilder<String> currentRequest;
	private static BitmapTransformation transformation;
	private static Drawable placeholder;
	/**
	 * These are instance fields, but the instance is a singleton, so they are shared like the
	 * static ones. ImageRequestListener reads them when Glide calls back.
	 */
	SizeCallback sizeListener;
	LoadCallback loadListener;
	private static boolean circleCrop;
	private static Context context;
	private static ImageLoader instance;
	private boolean usePlaceholder = true;

	private ImageLoader() {

	}

	/**
	 * Starts a chain: resets the crop options, stores the application context, builds a Glide
	 * request for url and sets the default avatar placeholder. Later calls to placeholder, circle,
	 * transform2, the listener setters and into act on this request, so load has to come first.
	 */
	public static ImageLoader load(Context ctx, String url) {
		if (instance == null) {
			getInstance();
		}

		// A null ctx falls back to the application-wide context.
		if (ctx == null) {
			ctx = SystemApplication.getAppContext();
		}
		// reset clears only the crop flag and the transformation. The placeholder is replaced just
		// below, and the listeners keep whatever the previous chain left.
		instance.reset();

		// Only the application context goes into the static field, so no Activity stays reachable
		// from it. Glide.with still receives ctx, so the request follows that caller's lifecycle.
		context = ctx.getApplicationContext();
		currentRequest = Glide.with(ctx).load(url);
		placeholder = context.getResources().getDrawable(R.drawable.icon_default_avathor);
		return instance;

	}

	/**
	 * Lazily creates the single instance. It is synchronized, so two threads that both pass the
	 * null check in load still build only one.
	 */
	synchronized public static void getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
	}

	public static void clearMemory(Context ctx) {
		Glide.get(ctx).clearMemory();
	}

	/**
	 * Independent of the builder state: it loads url straight into imageView through an
	 * ImageLoadTarget, which reports exposure of id once the image shows.
	 */
	public static void loadInto(Context ctx, String url, ImageView imageView, String id) {
		Glide.with(ctx).load(url).into(new ImageLoadTarget(imageView, id));

	}

	private void reset() {
		circleCrop = false;
		transformation = null;
	}

	/**
	 * A positive resource ID replaces the placeholder. Zero or a negative ID clears it, so into()
	 * shows no placeholder. This needs load() first, because it reads the static context.
	 */
	public ImageLoader placeholder(int resId) {
		if (resId > 0) {
			placeholder = context.getResources().getDrawable(resId);
		} else {
			placeholder = null;
		}
		return this;
	}

	/**
	 * Finalises the request: no animation, and the original source data is cached on disk. Then
	 * the placeholder and stored transformation are added if set, and loading into target starts.
	 * With no request yet, it does nothing.
	 */
	public ImageLoader into(ImageView target) {
		if (currentRequest != null) {
			currentRequest.dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE);
			if (placeholder != null && usePlaceholder)
				currentRequest.placeholder(placeholder);
			if (transformation != null)
				currentRequest.transform(transformation);
			currentRequest.into(target);
		}
		return this;
	}

	/**
	 * Applies the transformation straight to the current request without storing it in the static
	 * field, so reset() has nothing to clear for it.
	 */
	public ImageLoader transform2(BitmapTransformation transformation) {
		if (transformation != null && currentRequest != null)
			currentRequest.transform(transformation);
		return this;
	}

	/**
	 * Draws the source onto an opaque white bitmap of the same size, so transparent areas turn
	 * white, then passes the result through StackBlur.blur. outWidth and outHeight are ignored.
	 */
	public static class WhiteBackgroundTransformation extends BitmapTransformation {
		private View v;

		public WhiteBackgroundTransformation(Context context) {
			super(context);
		}

		private Bitmap scaleOnWhite(BitmapPool pool, Bitmap source) {
			int width = source.getWidth();
			int height = source.getHeight();
			// Reuses a pooled ARGB_8888 bitmap when one of the exact size is available; otherwise
			// it allocates a new one.
			Bitmap source2 = pool.get(width, height, Bitmap.Config.ARGB_8888);
			if (source2 == null) {
				source2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(source2);
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint();
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);

			canvas.drawBitmap(source, 0, 0, paint);
			return StackBlur.blur(source2, 200, true);

		}

		@Override
		public String getId() {
			// Glide uses getId in the cache key for transformed results. Returning the class name
			// makes every instance of this class share that key.
			return getClass().getName();
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return scaleOnWhite(pool, toTransform);
		}
	}

	/**
	 * Clips the image to a rounded rectangle whose corner radius is given in pixels, then lays a
	 * black veil of the given alpha (0 to 255) over it. Alpha 0 leaves the colours unchanged; 255
	 * covers them fully.
	 */
	public static class RoundedCornerTransformation extends BitmapTransformation {

		private Paint alphaPaint = new Paint();
		private int radius;

		public RoundedCornerTransformation(Context context, int alpha, int pixcels) {
			super(context);
			alphaPaint.setAlpha(alpha);
			this.radius = pixcels;
		}

		@Override
		public String getId() {
			return getClass().getName();
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			int width = toTransform.getWidth();
			int height = toTransform.getHeight();

			Bitmap source2 = pool.get(width, height, Bitmap.Config.ARGB_8888);
			if (source2 == null) {
				source2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(source2);
			// Adds anti-aliasing and bitmap filtering to every draw on this canvas, which smooths
			// the curved edge of the mask.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			RectF rect = new RectF(0, 0, width, height);
			// This opaque rounded rectangle serves as a mask. With the SRC_IN paint below, only
			// source pixels that land inside it are kept, so the corners are cut away.
			canvas.drawRoundRect(rect, radius, radius, new Paint());
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setAntiAlias(true);

			Rect src = new Rect(0, 0, width, height);
			Rect des = new Rect(0, 0, width, height);

			canvas.drawBitmap(toTransform, src, des, paint);

			// The second pass uses alphaPaint, whose colour is Paint's default black, and darkens
			// the clipped image by that alpha.
			canvas.drawRoundRect(rect, radius, radius, alphaPaint);

			return source2;
		}
	}

	public ImageLoader setLoadListener(LoadCallback listener) {
		if (listener != null)
			this.loadListener = listener;
		// Attaches an ImageRequestListener to the current request even when listener is null, in
		// which case any earlier callback is kept; it throws if load() has not run. This is also
		// the only place the request gets a listener, so a SizeCallback fires only if this method
		// is called too.
		currentRequest.listener(new ImageRequestListener(this));
		return this;
	}

	/**
	 * Only stores the callback; whether it is ever invoked depends on setLoadListener.
	 */
	public ImageLoader setSizeListener(SizeCallback listener) {
		if (listener != null)
			this.sizeListener = listener;
		return this;
	}

	/**
	 * true crops to a circle and false rounds the corners. The choice is stored in transformation,
	 * so into() applies it again. With no current request, only the flag changes.
	 */
	public ImageLoader circle(boolean b) {
		circleCrop = b;
		if (b) {
			if (currentRequest != null) {
				transformation = new CircleCropTransformation(context);
				currentRequest.transform(transformation);
			}
		} else //圆角处理
		{
			if (currentRequest != null) {
				transformation = new RoundedRectTransformation(context);
				currentRequest.transform(transformation);
			}
		}

		return this;
	}

	/**
	 * 圆形图片
	 **/
	static class CircleCropTransformation extends BitmapTransformation {

		public CircleCropTransformation(Context context) {
			super(context);
		}

		/**
		 * Crops the centred square with side min(width, height) and paints it as a circle of
		 * radius size/2. Example: a 300×200 source gives size 200, x 50 and y 0, producing a
		 * 200×200 result with a radius-100 circle centred at (100,100).
		 */
		private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
			if (source == null)
				return null;

			int size = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			// The shader and the circle share the same origin, so the square maps one-to-one onto
			// the circle; CLAMP only affects pixels beyond its edges.
			paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return cropCircle(pool, toTransform);
		}

		@Override
		public String getId() {
			return getClass().getName();
		}
	}

	static class RoundedRectTransformation extends BitmapTransformation {
		public RoundedRectTransformation(Context context) {
			super(context);
		}

		/**
		 * Returns a square bitmap whose side is the source width minus 10, with corners of radius
		 * 5, and stretches the source drawable to fill it. A 110-pixel-wide source gives 100×100.
		 * A width of 10 or less makes createBitmap throw.
		 */
		private Bitmap roundRect(BitmapPool pool, Bitmap source) {
			if (source == null)
				return null;
			Bitmap result = null;
			int size = Math.min(source.getWidth(), source.getHeight());
			int w = source.getWidth() - 10;
			int h = source.getWidth() - 10;
			BitmapDrawable bd = new BitmapDrawable(source);
			result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			//绘制矩形区域
			RectF rect = new RectF(0, 0, w, h);
			//将源图片绘制到这个圆角矩形上
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xffff0000);
			// The red rounded rectangle serves only as an alpha mask; under SRC_IN its colour is
			// replaced by the source.
			canvas.drawRoundRect(rect, 5, 5, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			bd.setBounds(0, 0, w, h);
			// The layer collects the drawable. On restore it is composited through the paint's
			// SRC_IN mode, so only pixels inside the rounded rectangle survive.
			canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
			bd.draw(canvas);
			canvas.restore();
			return result;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return roundRect(pool, toTransform);
		}

		@Override
		public String getId() {
			return getClass().getName();
		}
	}

	/**
	 * 圆形带边框图片
	 */
	public static class CircleBorderTransformation extends BitmapTransformation {
		/**
		 * Border stroke width in pixels, read once from the maign_5dp dimension.
		 */
		private int borderWidth;

		public CircleBorderTransformation(Context context) {
			super(context);
			borderWidth = context.getResources().getDimensionPixelSize(R.dimen.maign_5dp);
		}

		/**
		 * Crops the centred square the same way as CircleCropTransformation, draws a white stroked
		 * circle onto that square, then paints the square as a circle into the result.
		 */
		private Bitmap cropCircleWithBorder(BitmapPool pool, Bitmap source) {
			if (source == null)
				return null;
			Bitmap result = null;
			int size = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;
			float r = size / 2f;
			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			Canvas canvas_ = new Canvas(squaredBitmap);
			Paint paint_ = new Paint();
			paint_.setStyle(Paint.Style.STROKE);
			paint_.setAntiAlias(true);
			paint_.setColor(Color.WHITE);
			paint_.setStrokeWidth(borderWidth);

			// The stroke is centred on radius r, which is the square's edge, so only its inner
			// half, borderWidth/2 wide, lands inside the bitmap.
			canvas_.drawCircle(r, r, r, paint_);
			result = pool.get(size, size, Bitmap.Config.ARGB_8888);

			if (result == null) {
				result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);

			canvas.drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return cropCircleWithBorder(pool, toTransform);
		}

		@Override
		public String getId() {
			return getClass().getName();
		}
	}

	/**
	 * Receives the loaded drawable's intrinsic width and height in pixels.
	 */
	public interface SizeCallback {
		void onSizeReady(Point point);
	}

	/**
	 * Called at most once per registration, because ImageRequestListener clears it after either
	 * method runs.
	 */
	public interface LoadCallback {
		void onSuccess(Drawable resource);

		void onFailure();
	}
}

/*
 * Loads network images into ImageViews through Glide, using a single shared loader and a
 * short-lived request per Context.
 */
package net.drarara.pay.utils.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 支付方式图标等网络图片的加载（Glide）
 */
public class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Each call returns a new Request bound to that Context; nothing is cached.
	 */
	public Request with(Context context) {
		return new Request(context);
	}

	public static class Request {
		private final Context context;

		Request(Context context) {
			this.context = context;
		}

		public void displayImage(String url, ImageView imageView) {
			// An empty url or a null view loads nothing, so the view keeps whatever image it had.
			if (TextUtils.isEmpty(url) || imageView == null) return;
			Glide.with(context).load(url).into(imageView);
		}

		public void display(String url, ImageView imageView) {
			displayImage(url, imageView);
		}
	}
}

/*
 * Routes Glide results for requests built by ImageLoader to the owner's SizeCallback and
 * LoadCallback. It reads them from the owner when Glide calls back, not when the listener is
 * attached.
 */
package com.belvaza.utils;

import android.graphics.Point;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageRequestListener implements RequestListener<String, GlideDrawable> {

	final ImageLoader owner;
	ImageRequestListener(ImageLoader imageLoader) {
		owner = imageLoader;
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		
		boolean customOp = false;
		// This runs on every success and is never cleared here, so it stays registered for later
		// requests as well.
		if (owner.sizeListener != null) {
			Point size = new Point();
			size.x = resource.getIntrinsicWidth();
			size.y = resource.getIntrinsicHeight();
			owner.sizeListener.onSizeReady(size);
		}
			

		if (owner.loadListener != null) {
			// Returning true tells Glide the result was handled, so Glide does not set the
			// drawable on the target; the LoadCallback has to display it itself.
			owner.loadListener.onSuccess(resource);
			owner.loadListener = null;
			customOp = true;
		}
			

		return customOp;
	}

	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		

		boolean customOp = false;
		// The same rule applies here: returning true stops Glide's own failure handling on the
		// target.
		if (owner.loadListener != null) {
			owner.loadListener.onFailure();
			owner.loadListener = null;
			customOp = true;
		}

		return customOp;
	}
}

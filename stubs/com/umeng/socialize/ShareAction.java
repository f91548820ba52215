// Stand-in for the Umeng share/analytics SDK, which no registry serves: sharing is not available, so share() reports an error to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	private SHARE_MEDIA platform;
	private Object media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(Object media) {
		this.media = media;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		if (callback != null) {
			callback.onError(platform, new IllegalStateException("share platform not available"));
		}
	}
}

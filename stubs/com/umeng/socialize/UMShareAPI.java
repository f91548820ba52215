// Stand-in for the Umeng share/analytics SDK, which no registry serves: no share platform app is available here, so sign-in answers "not available".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static UMShareAPI instance;
	private UMShareConfig config = new UMShareConfig();

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** 平台客户端未安装 */
	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return false;
	}

	public void setShareConfig(UMShareConfig config) {
		this.config = config;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onError(platform, 2, new IllegalStateException("share platform not available"));
	}
}

/*
 * Static entry points to the share library: initSdk registers platform settings and a share
 * configuration, and handleActivityResult relays activity results back to the library.
 */
package com.belvaza.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class SocialSdk {

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Platform settings are registered before the share config is applied; the config sets
     * isNeedAuthOnGetUserInfo, so the getPlatformInfo calls made by AbstractAuth go through
     * authorization.
     */
    public static void initSdk(Context context) {
        UMShareAPI.get( context );

        PlatformConfig.setWeixin("", "");
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setSinaWeibo("", "", "https://sns.whalecloud.com/sina2/callback" );

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get( context ).setShareConfig(config);
    }
}

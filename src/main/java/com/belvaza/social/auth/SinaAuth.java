/*
 * Login through the share library against Sina Weibo.
 */
package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaAuth extends AbstractAuth {
    public SinaAuth(Activity activity) {
        super(activity);
    }

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.SINA;
    }

    /**
     * Skips the install check, so authorize calls the library even when the Weibo app is absent.
     */
    @Override
    protected boolean isInstallRequired() {
        return false;
    }
}

/*
 * Login through the share library against WeChat; the WeChat app must be installed.
 */
package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeChatAuth extends AbstractAuth {
    public WeChatAuth(Activity activity) {
        super(activity);
    }

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN;
    }
}

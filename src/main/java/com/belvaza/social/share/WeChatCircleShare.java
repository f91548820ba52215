/*
 * Sharing to WeChat moments, with all behavior inherited, including the app install check.
 */
package com.belvaza.social.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeChatCircleShare extends AbstractShare {

    public WeChatCircleShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }

}

/*
 * Login through the share library against QQ; the QQ app must be installed.
 */
package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QqAuth extends AbstractAuth {
    public QqAuth(Activity activity) {
        super(activity);
    }

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.QQ;
    }
}

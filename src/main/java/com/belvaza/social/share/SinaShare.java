/*
 * Share channel that plugs SHARE_MEDIA.SINA into the shared AbstractShare flow and declares that
 * the platform's client app is not required.
 */
package com.belvaza.social.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShare extends AbstractShare {

    public SinaShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.SINA;
    }

    @Override
    protected boolean isInstallRequired() {
        return false;
    }

}

/*
 * Receives the library's events for an image-URL share and posts the matching notifier to the
 * owner activity's UI thread; onStart does nothing.
 */
package com.belvaza.social.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class UrlImageShareListener implements UMShareListener {
  final AbstractShare owner;

  UrlImageShareListener(AbstractShare owner) {
    this.owner = owner;
  }

  @Override
  public void onStart(SHARE_MEDIA platform) {

  }

  @Override
  public void onResult(SHARE_MEDIA platform) {
    // Checked now, but the notifier reads owner.callback again when it runs, so a later share call
    // can change which listener is told.
    if (owner.callback != null) {
      owner.activity.runOnUiThread( new UrlImageSuccessNotifier(this) );
    }
  }

  @Override
  public void onError(SHARE_MEDIA platform, Throwable t) {
    if (owner.callback != null) {
      owner.activity.runOnUiThread( new UrlImageErrorNotifier(this) );
    }
  }

  @Override
  public void onCancel(SHARE_MEDIA platform) {
    if (owner.callback != null) {
      owner.activity.runOnUiThread( new UrlImageCancelNotifier(this) );
    }
  }
}

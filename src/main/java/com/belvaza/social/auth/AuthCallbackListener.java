/*
 * Adapter from the share library's login events to an AuthCallback: completion becomes a UserInfo2
 * built by the owning AbstractAuth, errors become onFailure and cancellation becomes onCancel.
 */
package com.belvaza.social.auth;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class AuthCallbackListener implements UMAuthListener {
  final AbstractAuth platform;
  /**
   * May be null; each result handler checks it and drops the event when it is null.
   */
  final AuthCallback callback;

  AuthCallbackListener(AbstractAuth platform, AuthCallback callback) {
    this.platform = platform;
    this.callback = callback;
  }

  @Override
  public void onStart(SHARE_MEDIA platform) {

  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
    if (callback != null) {
      callback.onSuccess(this.platform.buildUserInfo(data));
    }
  }

  @Override
  public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    if (callback != null) {
      callback.onFailure("");
    }
  }

  @Override
  public void onCancel(SHARE_MEDIA platform, int action) {
    if (callback != null) {
      callback.onCancel();
    }
  }
}

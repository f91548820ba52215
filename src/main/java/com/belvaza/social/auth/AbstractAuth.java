/*
 * Base for logins through the share library: authorize runs the install check when the subclass
 * requires it, then asks the library for platform user info. AuthCallbackListener turns the
 * returned map into a UserInfo2 via buildUserInfo.
 */
package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class AbstractAuth implements Authenticator{
  
  private Activity activity;

  protected abstract SHARE_MEDIA getShareMedia();

  public AbstractAuth(Activity activity) {
    this.activity = activity;
  }

  /**
   * Copies the keys uid, name, gender and iconurl from the library's map; a missing key leaves
   * that field null.
   */
  protected UserInfo2 buildUserInfo(Map<String, String> infoMap) {
    UserInfo2 userInfo = new UserInfo2();

    userInfo.setUid(infoMap.get("uid"));
    userInfo.setName(infoMap.get("name"));
    userInfo.setGender(infoMap.get("gender"));
    userInfo.setIconUrl(infoMap.get("iconurl"));
    
    return userInfo;
  }

  @Override
  public void authorize(AuthCallback callback) {
    // When the check is required and the app is absent, the library is never called and the
    // callback, if any, gets onFailure at once.
    if (isInstallRequired() && !UMShareAPI.get(getActivity()).isInstall(getActivity(), getShareMedia())) {
      if (callback != null) {
        callback.onFailure("");
      }
    } else {
      UMShareAPI.get(activity).getPlatformInfo(activity, getShareMedia(), new AuthCallbackListener(this, callback));
    }
  }

  /**
   * Default true; SinaAuth returns false to skip the install check.
   */
  protected boolean isInstallRequired() {
    return true;
  }
  
  protected Activity getActivity() {
    return activity;
  }
}

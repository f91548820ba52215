/*
 * Static factories returning one Authenticator per platform; the QQ, WeChat and Sina logins go
 * through the share library, while the Xiaomi login runs its own OAuth flow on a background task.
 */
package com.belvaza.social.auth;

import android.app.Activity;

public class AuthFactory {
  public static Authenticator createQqAuth(Activity activity) {
    return new QqAuth(activity);
  }

  public static Authenticator createWeChatAuth(Activity activity) {
    return new WeChatAuth(activity);
  }

  public static Authenticator createSinaAuth(Activity activity) {
    return new SinaAuth(activity);
  }

  public static Authenticator createXiaomiAuth(Activity activity) {
    return new XiaomiAuth(activity);
  }
}

/*
 * Static factories returning a ShareService for WeChat moments, WeChat chat, Qzone, QQ and Sina;
 * each call builds a new instance bound to the given activity, so instances never share a stored
 * callback.
 */
package com.belvaza.social.share;

import android.app.Activity;

public class ShareFactory {
  public static ShareService createWeChatCircleShare(Activity activity) {
    return new WeChatCircleShare(activity);
  }
  public static ShareService createWeChatShare(Activity activity) {
    return new WeChatShare(activity);
  }

  public static ShareService createQzoneShare(Activity activity) {
    return new QzoneShare(activity);
  }

  public static ShareService createQqShare(Activity activity) {
    return new QqShare(activity);
  }

  public static ShareService createSinaShare(Activity activity) {
    return new SinaShare(activity);
  }
}

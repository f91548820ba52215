/*
 * Contract for sharing content to a social platform. The content can be a simple bean, a web page
 * whose image is either a Bitmap or an image URL, a network image, or a raw Bitmap. Every method
 * reports its outcome through the ShareListener passed in.
 */
package com.belvaza.social.share;

import android.graphics.Bitmap;

public interface ShareService {

  /**
   * 根据简单Javabean形式,分享内容
   */
  void shareBean(SocialShareBean bean, ShareListener listener);

  /**
   * 分享网页,图像使用Bitmap数据类型
   */
  void shareWebWithBitmap(
      String title,
      String content,
      Bitmap image,
      String targetUrl,
      ShareListener listener);

  /**
   * 分享网页,图像使用链接地址
   *
   * @param imageUrl 分享图像的链接地址
   * @param targetUrl 跳转地址
   */
  void shareWebWithImageUrl(
      String title,
      String content,
      String imageUrl,
      String targetUrl,
      ShareListener listener);

  /**
   * 分享网络图片
   */
  void shareImageUrl(String imageUrl, ShareListener listener);

  /**
   * Shares the Bitmap itself, with no title, text or target link.
   */
  void shareBitmap(Bitmap bitmap, ShareListener listener);
}

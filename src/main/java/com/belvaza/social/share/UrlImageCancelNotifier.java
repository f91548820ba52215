/*
 * Runnable that forwards a cancelled image-URL share to the owner's stored callback on the UI
 * thread.
 */
package com.belvaza.social.share;

class UrlImageCancelNotifier implements Runnable {
  final UrlImageShareListener listener;

  UrlImageCancelNotifier(UrlImageShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onCancel();
  }
}

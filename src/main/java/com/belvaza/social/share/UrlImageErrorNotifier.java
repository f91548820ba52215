/*
 * Runnable that forwards a failed image-URL share to the owner's stored callback as onFailure on
 * the UI thread.
 */
package com.belvaza.social.share;

class UrlImageErrorNotifier implements Runnable {
  final UrlImageShareListener listener;

  UrlImageErrorNotifier(UrlImageShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onFailure("");
  }
}

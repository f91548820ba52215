/*
 * Runnable that forwards a successful image-URL share to the owner's stored callback on the UI
 * thread.
 */
package com.belvaza.social.share;

class UrlImageSuccessNotifier implements Runnable {
  final UrlImageShareListener listener;

  UrlImageSuccessNotifier(UrlImageShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onSuccess();
  }
}

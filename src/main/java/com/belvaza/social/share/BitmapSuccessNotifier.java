/*
 * Runnable that forwards a successful bitmap share to the owner's stored callback on the UI
 * thread.
 */
package com.belvaza.social.share;

class BitmapSuccessNotifier implements Runnable {
  final BitmapShareListener listener;

  BitmapSuccessNotifier(BitmapShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onSuccess();
  }
}
